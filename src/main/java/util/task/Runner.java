package util.task;

/**
 * Runs {@link Job} objects.
 */
public interface Runner
{
	// -- Public methods section --
	/**
	 * Runs the given job and returns its result.
	 * @param job - The job to run.
	 */
	Object run(Job job);
	// -- Interface --
	interface Job
	{
		/**
		 * Executes the job.
		 */
		Object execute();
	}
}
