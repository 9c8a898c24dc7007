/*
 * Shows a single-choice list of type strings and returns the chosen one to the caller. The list is
 * fetched with PatientApi.fetchCourseTypes on an IO thread and delivered on the main thread to the
 * activity's observer, while the adapter holds both the strings and the one selected row. The
 * right-hand title-bar text acts as the confirm button: it sends the selected string back under
 * the "result" extra, or closes the screen with no result when nothing is selected.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.PatientApi;
import com.peldenia.chcmu.base.TitleBarActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PatientCaseTypeSelectActivity extends TitleBarActivity {

  private final static String EXTRA_TYPE = "type";
  TypeSelectAdapter adapter;
  private ApiResponseObserver<List<String>> resonseObserver = new TypeListObserver(this);
  private AdapterView.OnItemClickListener itemClickListener = new TypeItemClickListener(this);

  /**
   * The type is stored under the "type" extra, and a screen started this way should be launched
   * for a result so that clickMyTextViewRight can answer it.
   */
  public static Intent createIntent(Context context, String type) {
    Intent intent = new Intent(context, PatientCaseTypeSelectActivity.class);
    intent.putExtra(EXTRA_TYPE, type);
    return intent;
  }

  @Override
  protected View setMyContentView() {
    return LayoutInflater.from(this).inflate(R.layout.activity_patient_case_type_select, null);
  }

  @Override
  protected void initView() {
    super.initView();
    setMyActionBarTitle(getString(R.string.type_select));
    setMyTextViewRight(getString(R.string.sure));

    ListView listView = (ListView) findViewById(R.id.list_view);

    adapter = new TypeSelectAdapter();
    listView.setAdapter(adapter);

    listView.setOnItemClickListener(itemClickListener);

    // The request runs on an IO thread, but the observer is called on the main thread so that it
    // can change the adapter and views directly.
    PatientApi.fetchCourseTypes()
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(resonseObserver);
  }

  @Override
  public void clickMyTextViewRight() {
    // A value of -1 means that no row has been chosen yet.
    int current = adapter.getCurrentPosition();


    // When nothing is selected, setResult is never called, so the caller gets Android's default
    // RESULT_CANCELED with no data.
    if (current != -1) {
      Intent intent = new Intent();
      intent.putExtra("result", adapter.getItem(current));
      setResult(Activity.RESULT_OK, intent);
    }

    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }


  static class TypeSelectAdapter extends BaseAdapter {
    private final List<String> items;
    /**
     * Only one row can be selected at a time, and -1 means none.
     */
    private int currentPosition = -1;

    private TypeSelectAdapter() {
      items = new ArrayList<String>();
    }

    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public String getItem(int position) {
      return items.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      // A new row is inflated and its holder is stored as the tag only when there is no recycled
      // view. Otherwise the holder saved earlier is reused, which avoids repeated findViewById
      // calls.
      if (convertView == null) {
        convertView =
            LayoutInflater.from(parent.getContext())
                          .inflate(R.layout.layout_patient_case_type_select_item, parent, false);
        holder = new ViewHolder();
        holder.titleView = (TextView) convertView.findViewById(R.id.type_title);
        holder.statusView = convertView.findViewById(R.id.select_status);

        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      holder.titleView.setText(getItem(position));
      // Both states are set on every bind because a recycled row may still be showing an old
      // selection. For example, with currentPosition 2, only row 2 shows the status view and every
      // other row hides it with GONE.
      holder.statusView.setVisibility(currentPosition == position ? View.VISIBLE : View.GONE);

      return convertView;
    }

    /**
     * This returns the live backing list, not a copy. Anyone who fills it must call
     * notifyDataSetChanged before the ListView will redraw.
     */
    public List<String> getItems() {
      return items;
    }

    public int getCurrentPosition() {
      return currentPosition;
    }

    /**
     * This only stores the index. Rows keep their old check marks until notifyDataSetChanged is
     * called.
     */
    public void setCurrentPosition(int currentPosition) {
      this.currentPosition = currentPosition;
    }
  }

  static class ViewHolder {
    TextView titleView;
    View statusView;

    private ViewHolder() {}
  }
}
