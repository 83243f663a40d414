package net.londatiga.android;

/**
 * Stand-in for the QuickAction library's menu entry: an action id and the title its row shows.
 */
public class ActionItem {

	private final int actionId;
	final String title;

	public ActionItem(int actionId, String title) {
		this.actionId = actionId;
		this.title = title;
	}

	public int getActionId() {
		return actionId;
	}
}
