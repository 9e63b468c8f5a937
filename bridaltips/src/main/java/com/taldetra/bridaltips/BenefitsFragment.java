/*
 * Shows tips as swipeable pages. In onViewCreated, addMenuItemsFromJson reads the raw JSON file
 * chosen by val and turns each entry into a MenuItem. SamplePagerAdapter then builds one page per
 * item, with an image, title, description, page counter and share button, and the SlidingTabLayout
 * is bound to the pager. GetValue should be called before the view is created: val is read once
 * during loading, while theme_check is read whenever a page is built.
 */
package com.taldetra.bridaltips;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetra.bridaltips.common.view.SlidingTabLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 *
 *
 * Use the {@link BenefitsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BenefitsFragment extends Fragment {

    private static final String TAG = BenefitsFragment.class.getSimpleName();
    static final String LOG_TAG = "SlidingTabsBasic";
    public static String PACKAGE_NAME;

    private SlidingTabLayout mSlidingTabLayout;

    private ViewPager mViewPager;
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    private List<Object> mColorItems = new ArrayList<>();
    /**
     * Default true selects the dark colors in instantiateItem: a black background with white text.
     */
    private boolean theme_check = true;
    /**
     * Default 0 selects ttips; 1 selects marryme and 2 selects tips_hindi, which is not the order
     * Alarm uses.
     */
    private int val = 0;

    /**
     * Only stores the values; nothing is reloaded, so they affect only loads and pages that happen
     * after this call.
     */
    public void GetValue(boolean theme_check, int val) {
        this.theme_check = theme_check;
        this.val = val;
    }

    /**
     * Reassigned by every page built, so it points to the most recently inflated page's button.
     */
    private ImageView share_button;

    /**
     * Use this factory method to create a new instance of
     * this fragment; the parameters are not used.
     *
     * @return A new instance of fragment BenefitsFragment.
     */
    public static BenefitsFragment newInstance(String param1, String param2) {
        BenefitsFragment fragment = new BenefitsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public BenefitsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_sample, container, false);
    }

    /**
     * Returns the live list itself, which is the same object the pager adapter holds.
     */
    public List<Object> getRecyclerViewItems() {
        return mRecyclerViewItems;
    }

    /**
     * Clears before filling so that repeated calls don't duplicate pages. Each entry needs "name",
     * "description" and "photo"; a missing key throws JSONException, ends the loop and keeps the
     * entries added before it.
     */
    private void addMenuItemsFromJson() {

        mRecyclerViewItems.clear();
        try {
            String jsonDataString = readJsonDataFromFile();
            JSONArray menuItemsJsonArray = new JSONArray(jsonDataString);

            for (int i = 0; i < menuItemsJsonArray.length(); ++i) {

                JSONObject menuItemObject = menuItemsJsonArray.getJSONObject(i);

                String menuItemName = menuItemObject.getString("name");
                String menuItemDescription = menuItemObject.getString("description");
                String menuItemImageName = menuItemObject.getString("photo");

                MenuItem menuItem = new MenuItem(menuItemName, menuItemDescription, menuItemImageName);

                mRecyclerViewItems.add(menuItem);
            }

        } catch (IOException | JSONException exception) {
            Log.e(String.valueOf(getActivity()), "Unable to parse JSON file.", exception);
        }

    }

    /**
     * Joins the lines without their line breaks, which JSON tolerates between tokens; the finally
     * block closes the stream even when reading throws.
     */
    private String readJsonDataFromFile() throws IOException {

        InputStream inputStream = null;
        StringBuilder builder = new StringBuilder();

        try {
            String jsonDataString = null;

            // val must be 0, 1 or 2; any other value leaves inputStream null when the reader is
            // built below.
            if (val == 0) {
                inputStream = getResources().openRawResource(R.raw.ttips);

            } else if (val == 1) {
                inputStream = getResources().openRawResource(R.raw.marryme);

            } else if (val == 2) {
                inputStream = getResources().openRawResource(R.raw.tips_hindi);
            }

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            while ((jsonDataString = bufferedReader.readLine()) != null) {
                builder.append(jsonDataString);

            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return new String(builder);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mViewPager = view.findViewById(R.id.viewpager);
        // The list is filled before setAdapter because the adapter keeps this same list and reads
        // its size through getCount; changing it later would need notifyDataSetChanged.
        addMenuItemsFromJson();
        mViewPager.setAdapter(new SamplePagerAdapter(mRecyclerViewItems));

        mSlidingTabLayout = view.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    /**
     * Inflates pages on demand and keeps no views of its own; ViewPager decides which positions
     * stay alive.
     */
    class SamplePagerAdapter extends PagerAdapter {

        private final List<Object> mRecyclerViewItems;

        public SamplePagerAdapter(List<Object> recyclerViewItems) {
            mRecyclerViewItems = recyclerViewItems;
        }

        @Override
        public int getCount() {
            return mRecyclerViewItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // A page's key object is its inflated view, so identity comparison matches the value
            // instantiateItem returns.
            return o == view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are 1-based: position 0 shows "Item 1".
            return "Item " + (position + 1);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and then added explicitly, because the container
            // must hold the page before it is returned.
            View view = getActivity().getLayoutInflater().inflate(R.layout.pager_item, container, false);

            container.addView(view);
            final MenuItem menuItem = (MenuItem) mRecyclerViewItems.get(position);

            String imageName = menuItem.getImageName();

            // Resolves the JSON "photo" string as a drawable name in this package; getIdentifier
            // returns 0 when no drawable has that name.
            int imageResID = getActivity().getResources().getIdentifier(imageName, "drawable", getActivity().getPackageName());
            int[] colors_green = {Color.parseColor("#008000"), Color.parseColor("#ADFF2F")};
            int[] colors_black = {Color.parseColor("#FF8F6700"), Color.parseColor("#FFFFAA34")};
            int[] colors_sky = {Color.parseColor("#FF00078F"), Color.parseColor("#FF337EFF")};
            int[] colors_black_light = {Color.parseColor("#FF6E6E6E"), Color.parseColor("#FFFFB7B7")};
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors_green);
            gd.setCornerRadius(0f);

            GradientDrawable gd1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors_black);
            gd1.setCornerRadius(0f);

            GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors_sky);
            gd2.setCornerRadius(0f);

            GradientDrawable gd3 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors_black_light);
            gd3.setCornerRadius(0f);


            FrameLayout background = view.findViewById(R.id.main_layout);
            share_button = view.findViewById(R.id.share);
            LinearLayout layout = view.findViewById(R.id.swipe);
            TextView current_pg = view.findViewById(R.id.current_pg);
            TextView slash = view.findViewById(R.id.slash);
            TextView total_pg = view.findViewById(R.id.total_pg);
            ImageView menuItemImage = view.findViewById(R.id.img_main);
            TextView title = view.findViewById(R.id.item_title);
            TextView des = view.findViewById(R.id.item_subtitle);

            menuItemImage.setImageResource(imageResID);
            title.setText(menuItem.getName());
            des.setText(menuItem.getDescription());
            // The counter is 1-based; the third page of ten shows 3 in current_pg and 10 in
            // total_pg.
            current_pg.setText(String.valueOf(position + 1));
            total_pg.setText(String.valueOf(mRecyclerViewItems.size()));

            com.taldetra.bridaltips.common.logger.Log.e(TAG, "pos is" + position);

            // Each listener captures its own final menuItem, so it shares that page's tip even
            // though share_button is later reassigned to other pages.
            share_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                    view.startAnimation(myAnim);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    share.putExtra(Intent.EXTRA_SUBJECT, getContext().getString(R.string.app_name));
                    share.putExtra(Intent.EXTRA_TEXT, ""+menuItem.getDescription()+"\n\nDownload the app from below link for more \n\nplay.google.com/store/apps/details?id=com.taldetra.bridaltips\n\nVisit here for more appshttps://play.google.com/store/apps/collection/cluster?clp=igNIChkKEzY5NTkyNDA0MDU2MTAzMTcyNzEQCBgDEikKI2NvbS5uZXdlZGl0aW9uYXBwZGV2ZWxvcGVyLm9saXZlb2lsEAEYAxgB:S:ANO1ljK9hN0&gsr=CkuKA0gKGQoTNjk1OTI0MDQwNTYxMDMxNzI3MRAIGAMSKQojY29tLm5ld2VkaXRpb25hcHBkZXZlbG9wZXIub2xpdmVvaWwQARgDGAE%3D:S:ANO1ljInY8g");
                    // The chooser lets the user pick the target app on every share, and its title
                    // is the tip's name.
                    startActivity(Intent.createChooser(share, menuItem.getName()));
                }
            });
            // theme_check is read per page, so pages built after GetValue changes it use the new
            // colors while pages already built keep the old ones.
            if (theme_check)
            {
                com.taldetra.bridaltips.common.logger.Log.e(TAG,"if called in normal "+position);
                background.setBackgroundColor(Color.BLACK);
                title.setTextColor(getResources().getColor(R.color.holo));
                des.setTextColor(Color.WHITE);

            } else
            {
                com.taldetra.bridaltips.common.logger.Log.e(TAG,"else called in normal"+position);
                background.setBackgroundColor(Color.WHITE);
                title.setTextColor(Color.BLACK);
                des.setTextColor(Color.parseColor("#877d7d"));
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view that instantiateItem returned, so it can be removed directly
            // from the container.
            container.removeView((View) object);
        }
    }

}
