/*
 * A dialog pinned to the bottom at full width, with a product image, a hospital name, a list of
 * GoodsEntity rows and a confirm button. Clicking a package row stores its position as the
 * selection and redraws the list so only that row is tinted. Confirm passes selectedPosition, or
 * -1 when nothing is chosen, to the listener, and closes the dialog only when a row is chosen.
 * Header values can be set before or after the dialog is created.
 */
package com.pririria.zhdj.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.entity.GoodsEntity;

import java.util.List;

/**
 * Package chooser: title rows (view type 1) and package rows (view type 0), one package selectable.
 * The list is kept by reference, so rows the caller adds later show on the next show(), which
 * starts with no package chosen.
 */
public class ShopTagRecyclerDiglog extends Dialog {

    /**
     * The caller's list itself, not a copy. The Builder must be given a non-null list, because
     * every adapter call reads it.
     */
    private final List<GoodsEntity> tagBeans;
    private String productImgUrl;
    private String hospName;
    /**
     * Adapter position of the chosen package row, or -1 for none; title rows are never stored
     * here.
     */
    private int selectedPosition = -1;
    private OnDialogViewClickListener onDialogViewClickListener;
    private ImageView ivProduct;
    private TextView tvHospName;
    private final TagAdapter adapter = new TagAdapter();

    private ShopTagRecyclerDiglog(Builder builder) {
        super(builder.context);
        tagBeans = builder.tagBeans;
        productImgUrl = builder.productImgUrl;
        hospName = builder.hospName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_shop_tag);
        Window window = getWindow();
        // Pinned to the bottom edge and stretched to full width, with the height sized by the
        // content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivProduct = findViewById(R.id.iv_shopTag_product);
        tvHospName = findViewById(R.id.tv_shopTag_hospName);
        RecyclerView rvTags = findViewById(R.id.rv_shopTag);
        rvTags.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTags.setAdapter(adapter);
        findViewById(R.id.btn_shopTag_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogViewClickListener != null) {
                    // The listener hears every confirm, including -1 when nothing is chosen, and
                    // in that case the dialog stays open.
                    onDialogViewClickListener.onConfirmButtonClick(v, selectedPosition);
                }
                if (selectedPosition != -1) {
                    dismiss();
                }
            }
        });
        // Fills the header now that its views exist; setters called earlier only stored their
        // values.
        showHeader();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the dialog is shown it starts with nothing selected, and notifyDataSetChanged
        // also picks up rows added to the shared list since the last show.
        selectedPosition = -1;
        adapter.notifyDataSetChanged();
    }

    private void showHeader() {
        // Before onCreate the views are null, so the setters only store the values and onCreate
        // applies them later.
        if (tvHospName == null) {
            return;
        }
        tvHospName.setText(hospName);
        // Glide loads the URL asynchronously into the image view.
        Glide.with(getContext()).load(productImgUrl).into(ivProduct);
    }

    public void setOnDialogViewClickListener(OnDialogViewClickListener onDialogViewClickListener) {
        this.onDialogViewClickListener = onDialogViewClickListener;
    }

    public void setproductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
        showHeader();
    }

    public void sethospName(String hospName) {
        this.hospName = hospName;
        showHeader();
    }

    private class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The entity decides the row type: 1 is a title, and any other value is a package row.
            return tagBeans.get(position).getViewType();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == 1 ? R.layout.item_shop_tag_title : R.layout.item_shop_tag_package;
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            GoodsEntity bean = tagBeans.get(position);
            View item = holder.itemView;
            if (bean.getViewType() == 1) {
                ((TextView) item.findViewById(R.id.tv_shopTag_title)).setText(bean.getViewTitle());
            } else {
                ((TextView) item.findViewById(R.id.tv_shopTag_alias)).setText(bean.getPackage_alias());
                ((TextView) item.findViewById(R.id.tv_shopTag_name)).setText(bean.getPACKAGE_NAME());
                ((TextView) item.findViewById(R.id.tv_shopTag_price)).setText(String.format("￥%s", bean.getPrice()));
                ((TextView) item.findViewById(R.id.tv_shopTag_stock)).setText(String.format("库存：%s", bean.getStock()));
                // The background is set on every bind because holders are reused, so a recycled
                // row does not keep an old tint.
                item.setBackgroundColor(position == selectedPosition ? Color.parseColor("#FFE4EE") : Color.WHITE);
            }
            // A new listener on each bind; it reads the holder's position at click time, not the
            // position it was bound with.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clicked = holder.getAdapterPosition();
                    // Title rows are passed on to the listener but never become the selection.
                    if (tagBeans.get(clicked).getViewType() != 1) {
                        selectedPosition = clicked;
                        // Rebinds all rows so the old selection loses its tint and the new one
                        // gains it.
                        notifyDataSetChanged();
                    }
                    if (onDialogViewClickListener != null) {
                        onDialogViewClickListener.onRecyclerViewItemClick(v, clicked);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return tagBeans.size();
        }
    }

    /**
     * Collects the constructor values; each create() builds a new dialog, and all of them share
     * the same list.
     */
    public static class Builder {
        private final Context context;
        private List<GoodsEntity> tagBeans;
        private String productImgUrl;
        private String hospName;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTagBean(List<GoodsEntity> tagBeans) {
            this.tagBeans = tagBeans;
            return this;
        }

        public Builder setproductImgUrl(String productImgUrl) {
            this.productImgUrl = productImgUrl;
            return this;
        }

        public Builder sethospName(String hospName) {
            this.hospName = hospName;
            return this;
        }

        public ShopTagRecyclerDiglog create() {
            return new ShopTagRecyclerDiglog(this);
        }
    }

    /**
     * Positions are adapter positions in the caller's list; confirm can report -1.
     */
    public interface OnDialogViewClickListener {
        void onConfirmButtonClick(View view, int position);

        void onRecyclerViewItemClick(View view, int position);
    }
}
