/*
 * Pages through custom ad entries in a ViewPager, one page per CutomadsTypeJsonModel.
 * instantiateItem inflates a page, fills in the title, the HTML description and an icon loaded by
 * Picasso, adds the page to the pager and returns the view itself as the page key.
 * isViewFromObject compares against that key, and destroyItem removes it. The install button
 * passes the entry's redirect URL to the hosting CricketScoreActivity.
 */
package zalvaro.ipl2013.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import zalvaro.ipl2013.CricketScoreActivity;
import zalvaro.ipl2013.R;
import zalvaro.ipl2013.model.CutomadsTypeJsonModel;

public class SlidingImage_Adapter extends PagerAdapter {

    private ArrayList<CutomadsTypeJsonModel> adsjsonlist;
    private LayoutInflater inflater;
    private Context context;
    private Fragment fragment;

    /**
     * The list is kept by reference; the pager picks up changes to it only after
     * notifyDataSetChanged.
     */
    public SlidingImage_Adapter(Context ctx, ArrayList<CutomadsTypeJsonModel> imagesArray) {
        context = ctx;
        this.adsjsonlist = imagesArray;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return adsjsonlist.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        View imageLayout = inflater.inflate(R.layout.ads_jsonrowlayout, view, false);
        final CutomadsTypeJsonModel adsmodel = adsjsonlist.get(position);

        TextView txtTitle = imageLayout.findViewById(R.id.txtTitle);
        TextView txtDesc = imageLayout.findViewById(R.id.txtDesc);
        ImageView ivIcon = imageLayout.findViewById(R.id.ivIcon);
        TextView install = imageLayout.findViewById(R.id.install);

        txtTitle.setText(adsmodel.getTitle());
        txtDesc.setText(Html.fromHtml(adsmodel.getDesc()));
        ivIcon.setTag(adsmodel.getImg_url());
        // If the load fails, Picasso puts ic_error in the icon.
        Picasso.with(context)
                .load(adsmodel.getImg_url())
                .error(R.drawable.ic_error)
                .into(ivIcon);
        view.addView(imageLayout, 0);
        // The context must be a CricketScoreActivity, or this cast throws when the button is
        // tapped.
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CricketScoreActivity) context).adslitnser(adsmodel.getRedirect_url());
            }
        });

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * Saving returns null and restoring does nothing, so no page state survives.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
