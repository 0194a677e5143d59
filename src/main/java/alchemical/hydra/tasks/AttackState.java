package alchemical.hydra.tasks;

public enum AttackState
{
	WAITING,
	MOVING,
	DONE
}
