/*
 * Holds the text view bound from the tv_text id by its binding class, and registers as a click
 * listener whose handler has no body.
 */
package com.mitalin.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitalin.android.R;

class FavoriteSearchesItemAdapter$SearchQueryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.tv_text)
        TextView mTvText;

        protected FavoriteSearchesItemAdapter$SearchQueryViewHolder() {
            super(null);
        }

        @Override
        public void onClick(View view) {
        }
    }
