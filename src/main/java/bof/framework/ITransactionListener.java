/*
 * Declares paired no-argument callbacks, one for a commit and one for a rollback.
 */
package bof.framework;

public interface ITransactionListener
{
	public void doCommit();

	public void doRollback();
}
