/*
 * Shows one page of help text, picked by an index that the one-argument constructor stores in the
 * fragment arguments under "page". onCreateView reads that index back, inflates fragment_help and
 * lets bindHelpViews fill the title and body from HTML string resources; only page 0 also shows
 * the example text.
 */
package org.cyvevel.game24;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ValidFragment is suppressed because the page index comes through the constructor. The
 * constructor keeps it in the fragment arguments, which the system hands back to the fragment it
 * rebuilds through the no-argument constructor; onCreateView reads the page from there.
 */
@SuppressLint("ValidFragment")
public class HelpFragment extends Fragment {

	/**
	 * Copied from the arguments in onCreateView before bindHelpViews reads it; neither constructor
	 * sets it directly.
	 */
	private int page;

	public HelpFragment() {
	}

	public HelpFragment(int index) {
		Bundle arguments = new Bundle();
		arguments.putInt("page", index);
		setArguments(arguments);
	}

	private void bindHelpViews(View myFragmentView) {
		TextView title = (TextView) myFragmentView.findViewById(R.id.title_help);
		TextView text = (TextView) myFragmentView.findViewById(R.id.help_content);
		TextView clickText = (TextView) myFragmentView.findViewById(R.id.click_content);
		// All three views are reset first, so each page starts with title and body shown and the
		// example hidden; pages 1 to 4 rely on this reset.
		text.setVisibility(View.VISIBLE);
		clickText.setVisibility(View.GONE);
		title.setVisibility(View.VISIBLE);

		// An index outside 0 to 4 leaves the layout's own text in place, with the example hidden.
		if (page == 0) {
			title.setText(Html
					.fromHtml(getResources().getString(R.string.help_title0)));
			text.setText(Html.fromHtml(getResources().getString(
					R.string.help_content0)));
			// Only the first page shows the example
			clickText.setVisibility(View.VISIBLE);
			clickText.setText(Html.fromHtml(getResources().getString(
					R.string.help_content0_example)));
		} else if (page == 1) {
			title.setText(Html
					.fromHtml(getResources().getString(R.string.help_title1)));
			text.setText(Html.fromHtml(getResources().getString(
					R.string.help_content1)));

		} else if (page == 2) {
			title.setText(Html
					.fromHtml(getResources().getString(R.string.help_title2)));
			text.setText(Html.fromHtml(getResources().getString(
					R.string.help_content2)));

		} else if (page == 3) {
			title.setText(Html
					.fromHtml(getResources().getString(R.string.help_title3)));
			text.setText(Html.fromHtml(getResources().getString(
					R.string.help_content3)));

		} else if (page == 4) {
			title.setText(Html
					.fromHtml(getResources().getString(R.string.help_title4)));
			text.setText(Html.fromHtml(getResources().getString(
					R.string.help_content4)));

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Requires arguments holding "page", as set by the one-argument constructor or restored by
		// the system when it rebuilds the fragment.
		page = getArguments().getInt("page");
		View myFragmentView = inflater.inflate(R.layout.fragment_help,
				container, false);
		// The views are bound on the freshly inflated layout before it is returned, so each lookup
		// searches only this fragment's own view.
		bindHelpViews(myFragmentView);
		return myFragmentView;
	}

}
