/*
 * Feeds XiuBean records to a banner. Each page shows a node name, a service type label, the car's
 * brand, series and model, and a start time. Holders are created fresh on each call and hold only
 * view references.
 */
package com.cyvenix.car.adapter.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvenix.car.R;
import com.cyvenix.car.utils.DateSet;
import com.cyvenix.car.utils.mvc.model.gson.XiuBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MeBannerVerAdapter extends BannerAdapter<XiuBean, MeBannerVerAdapter.UserCarholder> {

    private Context mContext;

    public MeBannerVerAdapter(List<XiuBean> datas, Context context) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public UserCarholder onCreateHolder(ViewGroup parent, int viewType) {
        return new UserCarholder(LayoutInflater.from(mContext).inflate(R.layout.item_banner_me_car,parent,false));
    }

    @Override
    public void onBindView(UserCarholder holder, XiuBean data, int position, int size) {
        holder.tvName.setText(data.getNodeName());
        // DateSet.getServiceType turns the numeric code into a label. serviceType must be an
        // integer string, because Integer.parseInt throws NumberFormatException on anything else,
        // null included.
        String serviceType = DateSet.getServiceType( Integer.parseInt(data.getServiceType()),mContext);
        holder.tv_type.setText(serviceType);
        // Tab characters separate the three names, so brand "A", series "B" and model "C" show as
        // "A\tB\tC"; a null part prints as "null".
        holder.car_name.setText(data.getBrandName() + "\t" + data.getSeriesName() + "\t" + data.getModelName());
        holder.tv_time.setText(data.getStartTime());
    }

    public class UserCarholder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tv_type;
        private TextView car_name;
        private TextView tv_time;

        public UserCarholder(View itemView) {
            super(itemView);
            init(itemView);
        }

        /**
         * Views are looked up once per holder, so binding only has to set text.
         */
        private void init(View itemView) {
            tvName = itemView.findViewById(R.id.tv_name);
            tv_type = itemView.findViewById(R.id.tv_type);
            car_name = itemView.findViewById(R.id.car_name);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }


}
