package me.melneto;

/**
 * One player's cooldown: a length in milliseconds counted from when it last started.
 */
public class PlayerCooldown {
	private final long length;
	private long start;

	public PlayerCooldown(long length) {
		this.length = length;
		reset();
	}

	public boolean isOver() {
		return System.currentTimeMillis() - start >= length;
	}

	/**
	 * Starts the cooldown again now.
	 */
	public void reset() {
		start = System.currentTimeMillis();
	}

	/**
	 * The seconds left, rounded up to whole seconds.
	 */
	public long getTimeLeft() {
		return (length - (System.currentTimeMillis() - start) + 999) / 1000;
	}
}
