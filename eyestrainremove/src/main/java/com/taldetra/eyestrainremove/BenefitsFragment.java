package com.taldetra.eyestrainremove;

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

import com.taldetra.eyestrainremove.common.view.SlidingTabLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BenefitsFragment extends Fragment {

    private List<Object> mRecyclerViewItems = new ArrayList<>();
    private List<Object> mColorItems = new ArrayList<>();
    static final String LOG_TAG = "SlidingTabsBasic";
    public static String PACKAGE_NAME;
    private boolean theme_check = true;
    private int val =0;
       private ViewPager mViewPager;


    /**
     * A custom {@link ViewPager} title strip which looks much like Tabs present in Android v4.0 and
     * above, but is designed to give continuous feedback to the user when scrolling.
     */
       private SlidingTabLayout mSlidingTabLayout;

    private ImageView share_button;
    private static final String TAG = BenefitsFragment.class.getSimpleName();

    /**
     * Sets which raw JSON file is read (0, 1 or 2) and the page colour scheme; it only takes
     * effect if called before onViewCreated, since the items are loaded there once.
     */
    public void GetValue (boolean theme_check , int val)
    {
        this.theme_check = theme_check;
        this.val = val;
    }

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

        View view =  inflater.inflate(R.layout.fragment_sample, container, false);


        return view;
    }
    public List<Object> getRecyclerViewItems() {
        return mRecyclerViewItems;
    }

    private void addMenuItemsFromJson() {
        // Cleared first so a second call replaces the list instead of appending duplicates; the
        // adapter holds this same list object, so it sees the change.
        mRecyclerViewItems.clear();

        try {
            String jsonDataString = readJsonDataFromFile();
            JSONArray menuItemsJsonArray = new JSONArray(jsonDataString);

            for (int i = 0; i < menuItemsJsonArray.length(); ++i) {

                JSONObject menuItemObject = menuItemsJsonArray.getJSONObject(i);

                // getString throws JSONException if a key is missing, which aborts the whole loop;
                // items already added stay in the list and the rest are lost.
                String menuItemName = menuItemObject.getString("name");
                String menuItemDescription = menuItemObject.getString("description");
                String menuItemImageName = menuItemObject.getString("photo");

                MenuItem menuItem = new MenuItem(menuItemName, menuItemDescription,
                        menuItemImageName);

                mRecyclerViewItems.add(menuItem);
            }
        } catch (IOException | JSONException exception) {
            Log.e(String.valueOf(getActivity()), "Unable to parse JSON file.", exception);
        }
    }
    private String readJsonDataFromFile() throws IOException {

        InputStream inputStream = null;
        StringBuilder builder = new StringBuilder();

        try {

            String jsonDataString = null;
            // With a val other than 0, 1 or 2 no stream is opened, inputStream stays null and the
            // InputStreamReader constructor throws, which addMenuItemsFromJson does not catch.
            if (val == 0) {
                inputStream = getResources().openRawResource(R.raw.eyestraineng);
            }else if(val ==1){
                inputStream = getResources().openRawResource(R.raw.computer_eyestrain);

            }else if(val ==2){
                inputStream = getResources().openRawResource(R.raw.regular_eyestrain);

            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    inputStream, "UTF-8"));

            // readLine drops line breaks, so the lines are joined with nothing between them; JSON
            // parses the same, but a break inside a string value would vanish.
            while ((jsonDataString = bufferedReader.readLine()) != null) {
                builder.append(jsonDataString);
            }
        } finally {
            // Closing the raw stream also releases the reader wrapped around it, so the reader
            // needs no close of its own.
            if (inputStream != null) {
                inputStream.close();
            }
        }

        return new String(builder);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // BEGIN_INCLUDE (setup_viewpager)
        // Get the ViewPager and set it's PagerAdapter so that it can display items
         mViewPager = view.findViewById(R.id.viewpager);

        // Must run before setAdapter because the adapter's page count comes from this list.
        addMenuItemsFromJson();



        mViewPager.setAdapter(new SamplePagerAdapter(mRecyclerViewItems));
        // END_INCLUDE (setup_viewpager)

        // BEGIN_INCLUDE (setup_slidingtablayout)
        // Give the SlidingTabLayout the ViewPager, this must be done AFTER the ViewPager has had
        // it's PagerAdapter set.
        mSlidingTabLayout = view.findViewById(R.id.sliding_tabs);
        // Has to come after setAdapter, since the tab strip builds its tabs from the adapter's
        // page titles.
        mSlidingTabLayout.setViewPager(mViewPager);
        // END_INCLUDE (setup_slidingtablayout)
    }

    /**
     * The {@link android.support.v4.view.PagerAdapter} used to display pages in this sample.
     * Each page shows the image, name and description of one menu item. The
     * {@link #getPageTitle(int)} method controls what is displayed in the
     * {@link SlidingTabLayout}.
     */
    class SamplePagerAdapter extends PagerAdapter {

        /**
         * This is the fragment's own list, not a copy, so changes to the fragment's list show up
         * here too.
         */
        private final List<Object> mRecyclerViewItems;

        public SamplePagerAdapter(List<Object> recyclerViewItems) {
            mRecyclerViewItems = recyclerViewItems;
        }

        /**
         * @return the number of pages to display
         */
        @Override
        public int getCount() {
            return mRecyclerViewItems.size();
        }

        /**
         * @return true if the value returned from {@link #instantiateItem(ViewGroup, int)} is the
         * same object as the {@link View} added to the {@link ViewPager}.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the inflated view itself as the key, so identity is the
            // right test.
            return o == view;
        }

        // BEGIN_INCLUDE (pageradapter_getpagetitle)
        /**
         * Return the title of the item at {@code position}. This is important as what this method
         * returns is what is displayed in the {@link SlidingTabLayout}.
         * <p>
         * Here we construct one using the position value.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return "Item " + (position + 1);
        }
        // END_INCLUDE (pageradapter_getpagetitle)

        /**
         * Instantiate the {@link View} which should be displayed at {@code position}. Here we
         * inflate a layout from the apps resources and fill it with the menu item's content.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflate a new layout from our resources
            View view = getActivity().getLayoutInflater().inflate(R.layout.pager_item,
                    container, false);
            // Add the newly created View to the ViewPager
            container.addView(view);
            // Every entry is assumed to be a MenuItem; any other type in the list throws
            // ClassCastException here.
            final MenuItem menuItem = (MenuItem) mRecyclerViewItems.get(position);
            final String imageName = menuItem.getImageName();
            // getIdentifier returns 0 when no drawable matches the name from the JSON "photo"
            // field, and setImageResource(0) then shows no image.
            int imageResID = getActivity().getResources().getIdentifier(
                    imageName , "drawable", getActivity().getPackageName());
           int[] colors_green = {
                    Color.parseColor("#008000"),
                    Color.parseColor("#ADFF2F"),

            };
            int[] colors_black = {
                    Color.parseColor("#FF8F6700"),
                    Color.parseColor("#FFFFAA34"),

            };
            int[] colors_sky = {
                    Color.parseColor("#FF00078F"),
                    Color.parseColor("#FF337EFF")

            };
            int[] colors_black_light = {
                    Color.parseColor("#FF6E6E6E"),
                    Color.parseColor("#FFFFB7B7")

            };
            // These four gradients are built on each page but never applied to a view.
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, colors_green);
            gd.setCornerRadius(0f);

            GradientDrawable gd1= new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, colors_black);
            gd1.setCornerRadius(0f);
            GradientDrawable gd2 = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, colors_sky);
            gd2.setCornerRadius(0f);
            GradientDrawable gd3= new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, colors_black_light);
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
            // Positions start at 0, so page 0 shows "1" of the list size.
            current_pg.setText(String.valueOf(position+1));
            total_pg.setText(String.valueOf(mRecyclerViewItems.size())); // Size of the list sent to adapter
            com.taldetra.eyestrainremove.common.logger.Log.e(TAG, "pos is" + position);
            share_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation anim = AnimationUtils.loadAnimation(getActivity(),R.anim.shake);
                    v.startAnimation(anim);

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    // Add data to the intent, the receiving app will decide
                    // what to do with it.
                    share.putExtra(Intent.EXTRA_SUBJECT, getContext().getString(R.string.app_name));
                    // menuItem is final and captured per page, so the shared text always matches
                    // the page that set up this listener.
                    share.putExtra(Intent.EXTRA_TEXT, menuItem.getDescription() + "\n\nDownload the app from below link for more \n\nstore.example/apps/details?id=eyecare.sample" +
                            "\n\nVisit here for more appshttps://store.example/apps/collection/sample");
                    startActivity(Intent.createChooser(share, menuItem.getName()));


                }
            });

            // theme_check is read when each page is created, so a change made through GetValue
            // only affects pages built afterwards.
            if(theme_check)
            { com.taldetra.eyestrainremove.common.logger.Log.e(TAG, "if called in normal " + position);
                background.setBackgroundColor(Color.BLACK);
                title.setTextColor(getResources().getColor(R.color.holo));
                des.setTextColor(Color.WHITE);
            }
            else{
                com.taldetra.eyestrainremove.common.logger.Log.e(TAG, "else called in normal" + position);
                background.setBackgroundColor(Color.WHITE);
                title.setTextColor(Color.BLACK);
                des.setTextColor(Color.parseColor("#877d7d"));
            }

            return view;

        }

        /**
         * Destroy the item from the {@link ViewPager}. In our case this is simply removing the
         * {@link View}.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }
}
