package com.cyleria.photolabeffect.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyleria.photolabeffect.Activity.MainActivity;
import com.cyleria.photolabeffect.Model.Datum;
import com.cyleria.photolabeffect.R;
import com.esafirm.imagepicker.features.ImagePicker;

import java.util.ArrayList;

/**
 * The effect grid: one cell an effect, its thumbnail and name. Tapping a cell picks that effect
 * and opens the image picker; MainActivity.onActivityResult takes it from there.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {
    private final ArrayList<Datum> list;
    private final MainActivity activity;

    public EffectAdapter(ArrayList<Datum> list, MainActivity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Datum datum = this.list.get(position);
        holder.name.setText(datum.getName());
        Glide.with(this.activity).load(datum.getImage()).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.selected_effects = datum.getName();
                ImagePicker.create(EffectAdapter.this.activity).start();
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.effect_image);
            this.name = itemView.findViewById(R.id.effect_name);
        }
    }
}
