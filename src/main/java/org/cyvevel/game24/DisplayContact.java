package org.cyvevel.game24;

/**
 * Shows how to reach the author.
 */
public class DisplayContact extends DisplayAbout {

	public DisplayContact() {
		layoutId = R.layout.activity_display_contact;
		titleId = R.string.title_activity_display_contact;
	}
}
