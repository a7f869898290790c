/*
 * Provides the two pages of MainActivity's pager: page 0 inflates fragment_main and page 1
 * inflates fragment_challenge, chosen by the index given to the constructor. Each time a page
 * resumes, it redraws the Play Games badges from MainActivity.signedIn and
 * DisplayGamePlay.playGamesEnabled. When the target value is not 24, it also rewrites that page's
 * title text with the value.
 */
package org.cyvevel.game24;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressLint("ValidFragment")
public class MainFragment extends Fragment {

	/**
	 * Held only in this field, not in the fragment arguments, so a fragment rebuilt through the
	 * no-argument constructor shows page 0.
	 */
	private int page;

	public MainFragment() {
		page = 0;
	}

	public MainFragment(int index) {
		page = index;
	}

	/**
	 * Searches the whole activity content view, not just this fragment's view, so it also reaches
	 * the badge on the other pager page when that page is inflated; a badge that is not found is
	 * skipped. Unlike updateSignInButtons in MainActivity, it never sets a badge VISIBLE, so a
	 * badge hidden here stays hidden until that method runs.
	 */
	private void updateSignInBadge() {
		ImageView signInButton = (ImageView) getActivity().getWindow()
				.getDecorView().findViewById(android.R.id.content)
				.findViewById(R.id.sign_in_button);
		ImageView signInButtonC = (ImageView) getActivity().getWindow()
				.getDecorView().findViewById(android.R.id.content)
				.findViewById(R.id.sign_in_button_c);

		if (MainActivity.signedIn) {
			if (signInButton != null) {
				signInButton
						.setImageResource(R.drawable.ic_play_games_badge_green);
			}
			if (signInButtonC != null) {
				signInButtonC
						.setImageResource(R.drawable.ic_play_games_badge_green);
			}
		} else if (DisplayGamePlay.playGamesEnabled) {
			if (signInButton != null) {
				signInButton
						.setImageResource(R.drawable.ic_play_games_badge_white);
			}
			if (signInButtonC != null) {
				signInButtonC
						.setImageResource(R.drawable.ic_play_games_badge_white);
			}
		} else {
			if (signInButton != null) {
				signInButton.setVisibility(View.GONE);
			}
			if (signInButtonC != null) {
				signInButtonC.setVisibility(View.GONE);
			}

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		setRetainInstance(false);
		int fragmentload;

		if (page == 0) {
			fragmentload = R.layout.fragment_main;
		} else if (page == 1) {
			fragmentload = R.layout.fragment_challenge;
		} else {
			// Any other index gives no view, so the pager shows an empty page.
			return null;
		}
		return inflater.inflate(fragmentload, container, false);

	}

	@Override
	public void onResume() {
		super.onResume();
		updateSignInBadge();
		View view = getActivity().getWindow().getDecorView()
				.findViewById(android.R.id.content);
		// At 24 the layout's own text stays. Otherwise each "24" in the string resource is
		// replaced; for example, target 10 turns "24" into "10". If the text view is not found,
		// the method returns without changes.
		if (DisplayGamePlay.targetValue != 24) {
			if (page == 0) {
				TextView sloganText = (TextView) view.findViewById(R.id.main_title);
				if (sloganText == null) {
					return;
				}
				sloganText.setText(getResources()
						.getString(R.string.title_main)
						.replace("24", Integer.toString(DisplayGamePlay.targetValue)));
			} else if (page == 1) {
				TextView showMainText = (TextView) view.findViewById(R.id.show_main_text);
				if (showMainText == null) {
					return;
				}
				showMainText.setText(getResources().getString(R.string.title_activity_main)
						.replace("24", Integer.toString(DisplayGamePlay.targetValue)));
			}
		}
	}

}
