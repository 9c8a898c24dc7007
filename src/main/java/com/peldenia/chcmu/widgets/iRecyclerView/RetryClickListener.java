/*
 * Routes a click on the empty layout's error area to the presenter's onRetryClick, which by
 * default starts a fresh refresh, after reporting the click to VdsAgent.
 */
package com.peldenia.chcmu.widgets.iRecyclerView;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RetryClickListener implements View.OnClickListener {
        final PagedRecyclerPresenter presenter;

        RetryClickListener(PagedRecyclerPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            presenter.onRetryClick(view);
        }
    }
