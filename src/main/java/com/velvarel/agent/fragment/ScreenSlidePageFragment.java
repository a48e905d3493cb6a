/*
 * Shows one full-screen guide image per page from guideImages, picked by the page index stored in
 * the arguments by newInstance. newInstance also stores the click listener in a static field, so
 * the last call sets it for every page. onCreate reads the index, and onCreateView shows that
 * image. Only the last page, index 3 of 4, gets the click listener. The lifecycle and visibility
 * callbacks also report to the GrowingIO VdsAgent.
 */
package com.velvarel.agent.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velvarel.agent.R;

@Instrumented
public class ScreenSlidePageFragment extends Fragment {
    /**
     * Static, so every instance shares one listener, and each newInstance call replaces it.
     */
    static View.OnClickListener clickListener;

    public static int[] guideImages = new int[]{
            R.mipmap.guide_bg1, R.mipmap.guide_bg2, R.mipmap.guide_bg3, R.mipmap.guide_bg4

    };
    /**
     * The argument key for the page number this fragment represents.
     */
    public static final String ARG_PAGE = "page";
    public static final String ARG_IMAGE_TYPE = "imagetype";
    /**
     * The fragment's page number, which is set to the argument value for {@link #ARG_PAGE}.
     */
    private int pageIndex;

    /**
     * Factory method for this fragment class. Constructs a new fragment for the given page number.
     */
    public static ScreenSlidePageFragment newInstance(int page, String imageType, View.OnClickListener listener) {
        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putString(ARG_IMAGE_TYPE, imageType);
        fragment.setArguments(args);

        // Stored statically, not in the arguments, because a listener cannot go into a Bundle.
        clickListener = listener;

        return fragment;
    }

    public ScreenSlidePageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only when the fragment was built through newInstance or
        // restored with its saved arguments.
        pageIndex = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_screen_slide_page, container, false);
        // An index outside 0..3 throws ArrayIndexOutOfBoundsException, which is swallowed here, so
        // the page shows without an image.
        try {
            ((ImageView) rootView.findViewById(R.id.image))
                    .setImageResource(guideImages[pageIndex]);
            // Only the final image gets the shared listener, so a tap there calls whatever
            // newInstance last stored.
            if (pageIndex == guideImages.length - 1) {
                rootView.findViewById(R.id.image).setOnClickListener(clickListener);
            }
        } catch (Throwable e) {
        }

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
