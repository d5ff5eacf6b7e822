/*
 * Paging adapter that mixes up to three ad rows into the paged items. getItemCount adds one slot
 * per ad at positions 5, 10 and 15, or at the end of short lists, and getItemViewType marks those
 * slots. onBindViewHolder maps every other position back to its paged index before handing it to
 * the subclass. getItemCount caches the raw paged count in itemCount, which getItemViewType and
 * onBindViewHolder then read, so it must run before them, as RecyclerView does. setAdObjects swaps
 * the ad list and forces a full refresh, and lists with no ads or more than three show paged items
 * only.
 */
package cn.rennolor.module_ad.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.module_ad.R;

import java.util.List;

public abstract class AdPagingAdapter<T> extends PagingDataAdapter<T, RecyclerView.ViewHolder> {
    /**
     * View type reserved for ad rows; a subclass view type equal to this value would be built as
     * an ad row by onCreateViewHolder.
     */
    private static final int AD = 1987;
    private static final String TAG = "AdPagingAdapter";
    private List<?> adObjects;
    private int itemCount;
    /**
     * Only ever increased and never reset, so rebinding a recycled ad row shows the next ad rather
     * than the same one.
     */
    private int adIndex = 0;
    private Activity activity;

    public AdPagingAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    /**
     * 创建ViewHolder
     */
    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_ad, parent, false);
            return new AdViewHolder(view);
        } else {
            return setOthersViewHolder(parent, viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (adObjects != null && itemCount > 0) {
            // each case checks the ad slots for its own ad count
            switch (adObjects.size()) {
                case 1:
                    // With 1 ad and 3 items, getItemCount gives 4 and position 3, after the last
                    // item, is the ad; with 8 items the ad sits at position 5 among 9 rows.
                    if (itemCount <= 5 && position == itemCount) return AD;
                    if (itemCount > 5 && position == 5) return AD;
                    break;
                case 2:
                    if (itemCount <= 5) {
                        if (position == itemCount) return AD;
                    } else if (itemCount <= 9) {
                        if (position == 5) return AD;
                    } else {
                        if (position == 5) return AD;
                        if (position == 10) return AD;
                    }
                    break;
                case 3:
                    if (itemCount <= 5) {
                        if (position == itemCount) return AD;
                    } else if (itemCount <= 9) {
                        if (position == 5) return AD;
                    } else if (itemCount <= 14) {
                        if (position == 5) return AD;
                        if (position == 10) return AD;
                    } else {
                        if (position == 5) return AD;
                        if (position == 10) return AD;
                        if (position == 15) return AD;
                    }
                    break;
            }
        }
        return getOthersItemViewType(position);
    }

    protected abstract int getOthersItemViewType(int position);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            // Ad rows take the ads in turn using adIndex modulo the ad count. An empty list
            // leaves the row unbound.
            if (adObjects == null || adObjects.isEmpty()) {
                return;
            }
            ((AdViewHolder) holder).bind(activity, adObjects.get(adIndex % adObjects.size()));
            adIndex++;
        } else {
            try {
                T peek = null;
                // Without one to three ads there are no slots, so positions are used as paged
                // indexes unchanged.
                if (adObjects == null || adObjects.isEmpty() || adObjects.size() > 3) {
                    onBindOthersViewHolder(peek(position), holder, position);
                    return;
                }
                if (adObjects.size() == 1) {
                    if (position < 5) {
                        peek = peek(position);
                    } else if (position > 5) {
                        peek = peek(position - 1);
                    }

                }

                if (adObjects.size() == 2) {
                    if (position < 5) {
                        peek = peek(position);
                    } else if (position > 5 && position < 10) {
                        peek = peek(position - 1);
                    } else if (position > 10) {
                        peek = peek(position - 2);
                    }
                }

                if (adObjects.size() == 3) {
                    if (position < 5) {
                        peek = peek(position);
                    } else if (position > 5 && position < 10) {
                        peek = peek(position - 1);
                    } else if (position > 10 && (position < 15 || itemCount <= 14)) {
                        peek = peek(position - 2);
                    } else if (position > 15) {
                        peek = peek(position - 3);
                    }
                }

                onBindOthersViewHolder(peek, holder, position);


            } catch (Exception e) {
                // Exceptions from peek or from the subclass bind are logged and not rethrown.
                Log.e(TAG, "onBindViewHolder: ", e);

            }
        }
    }

    protected abstract void onBindOthersViewHolder(T item, @NonNull RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder setOthersViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public final int getItemCount() {
        itemCount = super.getItemCount();
        if (adObjects != null && itemCount > 0) {
            switch (adObjects.size()) {
                case 1:
                    return itemCount + 1;
                case 2: {
                    // Two ads need at least 10 items before the second slot at position 10
                    // appears: 9 items give 10 rows, while 10 items give 12.
                    if (itemCount <= 9) {
                        return itemCount + 1;
                    } else {
                        return itemCount + 2;
                    }
                }
                case 3:
                    if (itemCount <= 9) {
                        return itemCount + 1;
                    } else if (itemCount <= 14) {
                        return itemCount + 2;
                    } else {
                        return itemCount + 3;
                    }

            }
        }
        return itemCount;
    }


    public void setAdObjects(List<?> adObjects, Activity activity) {
        this.adObjects = adObjects;
        this.activity = activity;
        // The full refresh makes RecyclerView recount rows and ask for view types again for the
        // new ad list.
        notifyDataSetChanged();
    }

}
