/*
 * Shows a swipeable guide in a ViewPager2 backed by GuideVp2Adapter, then hands off to
 * MainActivity when tv_to_next is tapped; other activities open it through lunchActivity.
 */
package com.cyvenix.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvenix.car.R;
import com.cyvenix.car.adapter.GuideVp2Adapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {

    private ViewPager2 viewPager2;
    private List<Object> list=new ArrayList<>();
    private TextView tv_to_next;

    public static void lunchActivity(Activity activity){
        activity.startActivity(new Intent(activity, GuideActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setViews();
    }

    private void setViews() {
        viewPager2=findViewById(R.id.viewPager2);
        tv_to_next=findViewById(R.id.tv_to_next);
        initBanner();

        tv_to_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toStartNext();
            }
        });
    }

    private void initBanner() {
        GuideVp2Adapter adapter=new GuideVp2Adapter(this,list);
        viewPager2.setAdapter(adapter);
        // Keeps three pages on each side of the visible one built, so nearby guide pages are ready
        // while swiping.
        viewPager2.setOffscreenPageLimit(3);
    }

    private void toStartNext() {
        MainActivity.lunchActivity(this);
        // Finishing right after the launch takes the guide off the back stack, so Back in
        // MainActivity does not return here.
        finish();
    }
}
