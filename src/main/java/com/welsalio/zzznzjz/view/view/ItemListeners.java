/*
 * Click callback that receives only the clicked item view, not its position.
 */
package com.welsalio.zzznzjz.view.view;

import android.view.View;

public interface ItemListeners {
    interface OnItemClickListener {
        void onItemClick(View view);
    }
}
