/*
 * Shows a swipeable pager of cards read from one of two raw JSON resources, with a tab strip bound
 * to the pager. The host calls GetValue before the view is created to set the theme flag and
 * choose which resource to read. onViewCreated reads that resource into the item list and passes
 * the same list to the inner adapter. Each page is inflated when the pager asks for it, filled
 * from its item, and given a share action for that item. It is then coloured dark or light from
 * the flag.
 */
package com.taldetra.mushroom;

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

import com.taldetra.mushroom.common.view.SlidingTabLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BenefitsFragment extends Fragment  {
    public static String PACKAGE_NAME;
    private static final String TAG = BenefitsFragment.class.getSimpleName();
    static final String LOG_TAG = "SlidingTabsBasic";
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    private List<Object> mColorItems = new ArrayList<>();
    private ViewPager mViewPager;
    private ImageView share_button;
    /**
     * True gives a black background with white description text, false a white background with
     * grey text; it stays true unless GetValue changes it.
     */
    private boolean theme_check=true;
    /**
     * Picks the raw resource in readJsonDataFromFile: 0 reads mushoom, 1 reads mushoom_recipe.
     */
    private int val=0;



    private SlidingTabLayout mSlidingTabLayout;

    /**
     * Both values are read later, in onViewCreated and instantiateItem, so this must run before
     * the fragment's view is created. They are held only in fields, not in the argument bundle, so
     * an instance re-created by the system starts again at true and 0.
     */
    public void GetValue(boolean theme_check,int val){
        this.theme_check=theme_check;
        this.val=val;
    }

    /**
     * Both parameters are ignored and the argument bundle stays empty; theme and source keep their
     * defaults unless GetValue is called.
     */
    public static BenefitsFragment newInstance(String param1, String param2){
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager, which adds the returned view to
        // container itself.
        View view=inflater.inflate(R.layout.fragment_sample, container, false);
        return view;
    }



    /**
     * Returns the list of items shown in the pager.
     */
    public List<Object> getRecyclerViewItems() {
        // This is the same list object the adapter holds, filled by onViewCreated, so changes to
        // it show up in the pager's count.
        return mRecyclerViewItems;
    }

    /**
     * Clearing first keeps repeated view creation from adding every page twice. Each array element
     * needs string keys name, description and photo, and getString throws on a missing key. The
     * catch then keeps only the items added before the failing element, so a bad third element
     * leaves two pages. A read failure leaves the list empty, giving zero pages.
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
            // The log tag here is the activity's string form, not TAG.
            Log.e(String.valueOf(getActivity()), "Unable to parse JSON file.", exception);
        }
    }


    /**
     * Joins the lines of the resource chosen by val, decoded as UTF-8. readLine drops line
     * endings, so lines are joined with nothing between them. This is harmless for JSON, where raw
     * line breaks can only fall between tokens.
     */
    private String readJsonDataFromFile() throws IOException {

        InputStream inputStream = null;
        StringBuilder builder = new StringBuilder();

        try {
            String jsonDataString = null;
            if (val == 0)
                inputStream = getResources().openRawResource(R.raw.mushoom);
            else if (val == 1)
                inputStream = getResources().openRawResource(R.raw.mushoom_recipe);
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream, "UTF-8"));
            while ((jsonDataString = bufferedReader.readLine()) != null) {
                builder.append(jsonDataString);
            }
        } finally {
            // The reader only wraps this stream, so closing the stream in finally releases the
            // resource whether reading succeeds or throws.
            if (inputStream != null) {
                inputStream.close();
            }
        }

        return new String(builder);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mViewPager = view.findViewById(R.id.viewpager);
        // The list must be filled before the adapter is built, because getCount reads its size
        // straight from it.
        addMenuItemsFromJson();
        mViewPager.setAdapter(new SamplePagerAdapter(mRecyclerViewItems));
        mSlidingTabLayout = view.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    /**
     * Not static, because pages need the fragment's activity, resources, context and
     * startActivity. The pager calls instantiateItem and destroyItem as pages come into and leave
     * range.
     */
    class SamplePagerAdapter extends PagerAdapter {
        private final List<Object> mRecyclerViewItems;



        public SamplePagerAdapter(List<Object> recyclerViewItems) {
            mRecyclerViewItems=recyclerViewItems;
        }

        @Override
        public int getCount() {
            return mRecyclerViewItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key object, so identity is the
            // whole test.
            return o == view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles count from 1: position 0 shows "Item 1".
            return "Item " + (position + 1);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated unattached, then added by hand, because the pager expects the page to be in
            // container when this method returns.
            View view = getActivity().getLayoutInflater().inflate(R.layout.pager_item, container, false);
            container.addView(view);
            // The cast holds because addMenuItemsFromJson adds only MenuItem objects.
            final MenuItem menuItem = (MenuItem) mRecyclerViewItems.get(position);
            String imageName = menuItem.getImageName();

            // Looks up the photo name as a drawable at run time; getIdentifier returns 0 when no
            // drawable has that name.
            int imageResID = getActivity().getResources().getIdentifier(imageName, "drawable", getActivity().getPackageName());

            //Theme gradients internal
            int[] colors_green = new int[]{
                    Color.parseColor("#008000"),
                    Color.parseColor("#ADFF2F"),
            };

            int[] colors_black = new int[]{
                    Color.parseColor("#FF8F6700"),
                    Color.parseColor("#FFFFAA34")
            };

            int[] colors_sky = new int[]{
                    Color.parseColor("#FF00078F"),
                    Color.parseColor("#FF337EFF"),
            };

            int[] colors_black_light = new int[]{
                    Color.parseColor("#FF6E6E6E"),
                    Color.parseColor("#FFFFB7B7")
            };


            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, colors_green);
            gd.setCornerRadius(0f);

            GradientDrawable gd1 = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, colors_black);
            gd1.setCornerRadius(0f);

            GradientDrawable gd2 = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, colors_sky);
            gd2.setCornerRadius(0f);

            GradientDrawable gd3 = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, colors_black_light);
            gd3.setCornerRadius(0f);


            FrameLayout background = view.findViewById(R.id.main_layout);
            share_button=view.findViewById(R.id.share);
            LinearLayout layout=view.findViewById(R.id.swipe);
            TextView current_pg=view.findViewById(R.id.current_pg);
            TextView slash=view.findViewById(R.id.slash);
            TextView total_pg=view.findViewById(R.id.total_pg);

            ImageView menuItemImage = view.findViewById(R.id.img_main);
            TextView title = view.findViewById(R.id.item_title);
            TextView des=view.findViewById(R.id.item_subtitle);

            menuItemImage.setImageResource(imageResID);
            title.setText(menuItem.getName());
            des.setText(menuItem.getDescription());
            // Shows position+1 over the item count, so the third of five pages reads 3 and 5 on
            // either side of the slash view.
            current_pg.setText(String.valueOf(position+1));
            total_pg.setText(String.valueOf(mRecyclerViewItems.size()));
            com.taldetra.mushroom.common.logger.Log.e(TAG,"pos is"+position);

            // The listener captures this page's final menuItem, so each page shares its own
            // description and uses its own name as the chooser title.
            share_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // animation

                    Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                    // The shake starts on the tapped view and the chooser opens straight away; the
                    // two are not sequenced.
                    view.startAnimation(anim);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    share.putExtra(Intent.EXTRA_SUBJECT,getContext().getString(R.string.app_name));
                    // The shared text is the item's description followed by fixed promotional text
                    // and two store links.
                    share.putExtra(Intent.EXTRA_TEXT, menuItem.getDescription()+"\n\nDownload the app from below link for more \n\n"+"play.google.com/store/apps/details?id=com.taldetra.mushroom"+"\n\nVisit here for more apps"+"https://play.google.com/store/apps/collection/cluster?clp=igNIChkKEzY5NTkyNDA0MDU2MTAzMTcyNzEQCBgDEikKI2NvbS5uZXdlZGl0aW9uYXBwZGV2ZWxvcGVyLm9saXZlb2lsEAEYAxgB:S:ANO1ljK9hN0&gsr=CkuKA0gKGQoTNjk1OTI0MDQwNTYxMDMxNzI3MRAIGAMSKQojY29tLm5ld2VkaXRpb25hcHBkZXZlbG9wZXIub2xpdmVvaWwQARgDGAE%3D:S:ANO1ljInY8g");
                    startActivity(Intent.createChooser(share, menuItem.getName()));
                }
            });
            // The theme is applied only when a page is created, so changing theme_check later does
            // not repaint existing pages. Navigation builds a new fragment on every toggle for
            // this reason.
            if (theme_check) {
                com.taldetra.mushroom.common.logger.Log.e(TAG,"if called in normal "+position);

                background.setBackgroundColor(Color.BLACK);
                title.setTextColor(getResources().getColor(R.color.holo));
                des.setTextColor(Color.WHITE);

            } else {
                com.taldetra.mushroom.common.logger.Log.e(TAG,"else called in normal"+position);
                background.setBackgroundColor(Color.WHITE);
                title.setTextColor(Color.BLACK);
                des.setTextColor(Color.parseColor("#877d7d"));

            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view instantiateItem added, which isViewFromObject matches by
            // reference.
            container.removeView((View) object);
        }
    }


}
