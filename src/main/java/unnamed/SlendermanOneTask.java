package unnamed;

final class SlendermanOneTask implements Action, Runnable {
	public static boolean active = false;
	private boolean enabled;
	
	public SlendermanOneTask (boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * Performs the task
	 */
	public final void perform() {
		// if slenderman task should stop
		if (!enabled) {
			// mark task as inactive
			active = false;
			// exit method
			return;
		}
		
		// if slenderman task is already active
		if (active) return;
		
		// otherwise create and start slenderman task
		Thread thread = new Thread(this);
		thread.start();
	}
	
	public final void run() {
		// mark task as active
		active = true;
		
		// repeat until task is marked as inactive
		while (active) {
			// delay task for a moment
			try { Thread.sleep(500); }
			catch (InterruptedException exception) {}
			
			// apply slenderman expression to user avatar
			VisitMenuScreen.applyAction(3);
		}
	}
}
