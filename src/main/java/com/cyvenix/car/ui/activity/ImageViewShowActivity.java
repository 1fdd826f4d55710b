/*
 * Full-screen image viewer: lunchActivity packs the URL list and start index into the intent, and
 * initParams reads them back. doBusiness then feeds the URLs to MyImageAdapter in a ViewPager and
 * keeps a one-based "n/total" counter in step with the selected page. The close icon just finishes
 * the activity.
 */
package com.cyvenix.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.MyImageAdapter;
import com.cyvenix.car.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageViewShowActivity extends BaseActivity {
    private ViewPager viewPagerPhoto;
    private TextView tvImageCount;
    private ArrayList<String> Urls;
    //当前position
    private int currentPosition;
    private ImageView img_finish;
    private MyImageAdapter adapter; //适配器

    public static void lunchActivity(Activity activity,List<String> imageUrls,int position){
        Bundle bundle=new Bundle();
        // The cast requires callers to pass an ArrayList; any other List implementation fails here
        // with a ClassCastException.
        bundle.putStringArrayList("images",(ArrayList<String>) imageUrls);
        bundle.putInt("position",position);
        Intent intent=new Intent(activity,ImageViewShowActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_view_show;
    }

    @Override
    public boolean initMainView() {
        return true;
    }

    @Override
    public void initView() {
        tvImageCount = findViewById(R.id.tv_image_count);
        viewPagerPhoto = findViewById(R.id.view_pager_photo);
        img_finish = findViewById(R.id.img_finish);
        img_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initParams(Bundle bundle) {
        // A missing position falls back to the first image; images has no default, and doBusiness
        // calls Urls.size(), so the extra must be supplied.
        currentPosition = bundle.getInt("position", 0);
        Urls = bundle.getStringArrayList("images");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void doBusiness() {
        adapter = new MyImageAdapter(Urls,this);
        viewPagerPhoto.setAdapter(adapter);
        // Jumps straight to the chosen image with no scroll animation.
        viewPagerPhoto.setCurrentItem(currentPosition,false);
        // Integer addition runs before string concatenation, so index 2 of 5 images shows "3/5"
        // rather than "21/5".
        tvImageCount.setText(currentPosition+1+"/"+Urls.size());
        viewPagerPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Kept current so the counter reflects the page the user swiped to.
                currentPosition=position;
                tvImageCount.setText(currentPosition+1+"/"+Urls.size());
            }
        });
    }
}
