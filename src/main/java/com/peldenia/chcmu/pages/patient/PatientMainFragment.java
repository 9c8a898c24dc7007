/*
 * Shows the patient list with a pull-to-refresh list, a new-patient header and two full-screen
 * popups: a wheel for choosing the sort mode and a tag picker for filtering. The sortMode field
 * picks one of three PatientApi queries, and each query is filtered by the tag names held in
 * allSelectedTags; the results go to subscriber classes that are built with this fragment. In the
 * system tag group one tag is chosen at a time (selectedTag, then currentTag on confirm). In the
 * user tag group several can be chosen (selectedUserTags, copied into selectedSystemTags on
 * confirm). PatientSorter turns an ordered patient list into rows with group headers between them.
 * The refresh receiver is registered in onActivityCreated and unregistered in onDestroy, and every
 * resume reloads the list.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrivia.base.app.RxBus;
import com.evrovia.widget.TagGroup;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.PatientApi;
import com.peldenia.chcmu.base.BaseDtFragment;
import com.peldenia.chcmu.entities.PatientNewCount;
import com.peldenia.chcmu.entities.orm.PatientItem;
import com.peldenia.chcmu.entities.orm.PatientTagItem;
import com.peldenia.chcmu.entities.patient.Tag;
import com.peldenia.chcmu.pages.MainActivity;
import com.peldenia.chcmu.sync.SyncService;
import com.peldenia.chcmu.widgets.WheelView;

import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.view.pulltorefresh.PullListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Most listeners and subscribers below are separate classes that take this fragment and read or
 * change its package-visible fields, so those fields act as shared state.
 */
public class PatientMainFragment extends BaseDtFragment {
  /**
   * 排序方式，0创建时间，1最新互动时间，2标签分组
   */
  int sortMode = 0;
  /**
   * 新患者提示框
   */
  private View headerView;
  PullListView patientListView;
  BaseItemAdapter<PatientListEntry> patientListAdapter;
  HorizontalScrollView tagScrollView;
  PopupWindow tagPopupWindow;
  PopupWindow sortPopupWindow;
  WheelView sortWheelView;
  TextView title;
  private TextView hintText;
  TagGroup.TagAdapter<Tag> selectedTagsAdapter;
  TagGroup.TagAdapter<Tag> systemTagsAdapter;
  TagGroup.TagAdapter<Tag> userTagsAdapter;
  TagGroup systemTagGroup;
  TagGroup userTagGroup;
  TagGroup selectedTagGroup;
  /**
   * Raw tag items behind the two tag groups; confirmTagSelection rebuilds both adapters from these
   * lists, so they must hold the latest items before it runs.
   */
  final List<PatientTagItem> systemTagItems = new ArrayList<>();
  final List<PatientTagItem> userTagItems = new ArrayList<>();
  /**
   * Multi-select choices in the user tag group; confirmTagSelection copies them into
   * selectedSystemTags.
   */
  final List<Tag> selectedUserTags = new ArrayList<>();
  /**
   * Confirmed filter: currentTag first, then selectedSystemTags. getTags turns it into the tag
   * names sent with every patient query.
   */
  final List<Tag> allSelectedTags = new ArrayList<>();
  /**
   * Confirmed user-group tags; updateUserTags marks each one selected in the rebuilt list.
   */
  final List<Tag> selectedSystemTags = new ArrayList<>();
  /**
   * Confirmed single system tag, or null for none; updateSystemTags marks it selected.
   */
  Tag currentTag;
  boolean tagsChanged = false;
  /**
   * System tag chosen but not yet confirmed; it becomes currentTag in confirmTagSelection.
   */
  Tag selectedTag;
  final PatientSorter sorter = new PatientSorter();
  private final GroupNameProvider defaultNameProvider = new CreateTimeFormatter(this);
  private final GroupNameProvider pinyinNameProvider = new UpdateTimeFormatter(this);
  private final GroupNameProvider createTimeNameProvider = new PatientTagNameMapper(this);
  /**
   * Each provider and binder receives this fragment when it is built; the position in each array
   * fixes which one an index selects.
   */
  final GroupNameProvider[] nameProviders = {
      defaultNameProvider, pinyinNameProvider, createTimeNameProvider
  };
  private final BaseItemAdapter.ItemBinder<PatientListEntry> addListener = new CreateTimeBinder(this);
  private final BaseItemAdapter.ItemBinder<PatientListEntry> removeListener = new UpdateTimeBinder(this);
  private final BaseItemAdapter.ItemBinder<PatientListEntry> moveListener = new CreateTimeRenderer(this);
  final BaseItemAdapter.ItemBinder<PatientListEntry>[] listListeners = new BaseItemAdapter.ItemBinder[]{
      addListener, removeListener, moveListener
  };
  /**
   * Listens for "ACTION_PATIENTS_REFRESH"; it is active only between onActivityCreated and
   * onDestroy.
   */
  private BroadcastReceiver refreshReceiver = new RefreshBroadcastReceiver(this);
  /**
   * 患者列表的相应订阅者
   */
  ApiResponseObserver<List<PatientItem>> resonseObserver = new PatientListLoadSubscriber(this);
  private PullListView.IListViewListener listViewListener = new PatientListRefreshListener(this);
  private View.OnClickListener titleClickListener = new TagFilterClickListener(this);
  private View.OnClickListener leftClickListener = new PopupSelectClickListener(this);
  private View.OnClickListener sortConfirmListener = new PopupSortClickListener(this);
  private View.OnClickListener popupDismissListener = new PopupDismissClickListener(this);
  private View.OnClickListener tagConfirmListener = new TagConfirmClickListener(this);
  private View.OnClickListener tagCancelListener = new TagClearClickListener(this);
  /**
   * 患者标签的相响应订阅者
   */
  ApiResponseObserver<List<PatientTagItem>> systemTagsObserver = new PatientTagSubscriber(this);
  /**
   * 分组标签的响应订阅者
   */
  ApiResponseObserver<List<PatientTagItem>> userTagsObserver = new GroupTagSubscriber(this);
  private TagGroup.OnItemClickListener selectedTagClickListener = new TagRemoveListener(this);
  private TagGroup.OnItemClickListener systemTagClickListener = new TagSingleSelectListener(this);
  private TagGroup.OnItemClickListener userTagClickListener = new TagMultiSelectListener(this);
  private View.OnClickListener tagManagerClickListener = new TagManagerClickListener(this);

  /**
   * Inflates the custom action bar, wires the back, left, right and title views to their
   * listeners, and keeps the title view for later updates.
   */
  @Override
  protected View setMyActionBarView() {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_actionbar_patient_list, null);
    view.findViewById(R.id.view_right).setOnClickListener(rightClickListener);
    view.findViewById(R.id.view_back).setOnClickListener(new FinishActivityClickListener(this));
    title = (TextView) view.findViewById(R.id.textView_title);
    title.setOnClickListener(titleClickListener);
    view.findViewById(R.id.view_left).setOnClickListener(leftClickListener);
    return view;
  }

  @Override
  protected View setMyContentView() {
    // Pull-to-refresh is on and load-more is off, so the whole list comes from a single query.
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_patient_fragment, null);
    patientListView = (PullListView) view.findViewById(R.id.pull_list_view);
    patientListView.setPullRefreshEnable(true);
    patientListView.setPullLoadEnable(false);
    patientListAdapter = new PatientListAdapter(getActivity());
    patientListView.setAdapter(patientListAdapter);
    patientListView.setPullListener(listViewListener);
    // Inflating with the parent but without attaching gives the header list layout params before
    // addHeaderView adds it.
    headerView = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_patient_list_header, patientListView, false);
    headerView.setOnClickListener(headerClickListener);
    patientListView.addHeaderView(headerView);
    return view;
  }

  @Override
  protected void initView() {
    // Both popups are built here once; the RxBus subscription goes through addSubscription so it
    // is tracked with the other subscriptions.
    super.initView();
    initTagPopup();
    initSortPopup();
    addSubscription(RxBus.getDefault().toObservable().subscribe(new PatientNewCountAction(this)));
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    // The receiver is registered before the first sync starts, so a refresh broadcast sent by that
    // sync can be received.
    super.onActivityCreated(savedInstanceState);
    registerRefreshReceiver();
    refresh();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on every resume with the current sortMode and confirmed tags, so changes made on
    // other screens show up here.
    updateNewPatientCount();
    loadPatientsByMode();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onActivityCreated; unregistering a receiver that was never
    // registered throws IllegalArgumentException.
    unregisterRefreshReceiver();
  }

  /**
   * Example: with sortMode 2 this runs queryPatientsType3; any value other than 1 or 2 falls back
   * to the create-time query.
   */
  final void loadPatientsByMode() {
    switch (sortMode) {
      case 1:
        loadPatientsByUpdateTime();
        break;
      case 2:
        loadPatientsByTags();
        break;
      default:
        loadPatientsByCreateTime();
        break;
    }
  }

  private void loadPatientsByCreateTime() {
    // The query runs on the io scheduler and delivers results on the main thread, so the
    // subscriber may touch views.
    addSubscription(PatientApi.queryPatientsType1(getContext(), getTags()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PatientListSubscriber(this)));
  }

  private void loadPatientsByUpdateTime() {
    addSubscription(PatientApi.queryPatientsType2(getContext(), getTags()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PatientListForwardSubscriber(this)));
  }

  private void loadPatientsByTags() {
    addSubscription(PatientApi.queryPatientsType3(getContext(), getTags()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PatientListRelaySubscriber(this)));
  }

  /**
   * Returns one tagname per confirmed tag in allSelectedTags order, and an empty list when no tag
   * is chosen.
   */
  private List<String> getTags() {
    List<String> list = new ArrayList<>(allSelectedTags.size());
    for (Tag tag : allSelectedTags) {
      list.add(tag.getPatientTagItem().tagname);
    }
    return list;
  }

  private void registerRefreshReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("ACTION_PATIENTS_REFRESH");
    getContext().registerReceiver(refreshReceiver, filter);
  }

  private void unregisterRefreshReceiver() {
    LogDebug.d("unRegisterHeartBeatReceiver");
    getContext().unregisterReceiver(refreshReceiver);
  }

  final void postListUpdate() {
    // Posting defers the runnable until after the current message, such as an adapter update;
    // getView() must not be null when this is called.
    getView().post(new ScrollToTopRunnable(this));
  }

  /**
   * Example: (3, "") shows "3" and hides the hint line; (0, "x") hides the count and shows "x".
   */
  public void setNewPatientHint(int unreadSize, String char_send_no) {
    TextView textPoint = (TextView) headerView.findViewById(R.id.new_patient_number);
    TextView hint = (TextView) headerView.findViewById(R.id.hint);
    if (unreadSize > 0) {
      textPoint.setText(String.valueOf(unreadSize));
      textPoint.setVisibility(View.VISIBLE);
    } else {
      textPoint.setVisibility(View.GONE);
    }
    if (TextUtils.isEmpty(char_send_no)) {
      hint.setVisibility(View.GONE);
    } else {
      hint.setText(char_send_no);
      hint.setVisibility(View.VISIBLE);
    }
  }

  final void refresh() {
    // Only starts the sync service and does not reload the list here.
    SyncService.startPatientFriendSync(getContext());
  }

  private void initSortPopup() {
    // The null check keeps the popup from being built twice if initView runs again.
    if (sortPopupWindow == null) {
      View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_patient_sort_popwindow, null);
      view.setOnClickListener(popupDismissListener);
      sortPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      // Half-transparent black backdrop behind the popup content.
      ColorDrawable colorDrawable = new ColorDrawable(0x7f000000);
      sortPopupWindow.setBackgroundDrawable(colorDrawable);
      sortWheelView = (WheelView) view.findViewById(R.id.wheel);
      // The wheel items are in the same order as the sortMode values listed on that field.
      sortWheelView.setItems(Arrays.asList(new String[]{
          getString(R.string.create_time), getString(R.string.update_time), getString(R.string.my_tags)
      }));
      view.findViewById(R.id.positive_button).setOnClickListener(sortConfirmListener);
      view.findViewById(R.id.negative_button).setOnClickListener(popupDismissListener);
    }
  }

  private void initTagPopup() {
    // Builds the tag picker once: it wires the selected, system and user tag groups to their
    // adapters and click listeners, and the confirm, clear and tag manager buttons.
    if (tagPopupWindow == null) {
      View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_patient_tag_popwindow, null);
      view.setOnClickListener(new PopupCloseClickListener(this));
      tagPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      tagScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalscrollview);
      hintText = (TextView) view.findViewById(R.id.hint_txt);
      selectedTagGroup = (TagGroup) view.findViewById(R.id.select_tag_group);
      selectedTagGroup.setAdapter(selectedTagsAdapter = new SelectedTagAdapter());
      selectedTagGroup.setItemClickListener(selectedTagClickListener);
      systemTagGroup = (TagGroup) view.findViewById(R.id.system_tag_group);
      systemTagGroup.setAdapter(systemTagsAdapter = new TagListAdapter());
      systemTagGroup.setItemClickListener(systemTagClickListener);
      userTagGroup = (TagGroup) view.findViewById(R.id.user_tag_group);
      userTagGroup.setAdapter(userTagsAdapter = new TagListAdapter());
      userTagGroup.setItemClickListener(userTagClickListener);
      ColorDrawable colorDrawable = new ColorDrawable(0x7f000000);
      tagPopupWindow.setBackgroundDrawable(colorDrawable);
      view.findViewById(R.id.negative_button).setOnClickListener(tagCancelListener);
      view.findViewById(R.id.positive_button).setOnClickListener(tagConfirmListener);
      ((TextView) view.findViewById(R.id.tag_manager)).setOnClickListener(tagManagerClickListener);
    }
  }

  private View.OnClickListener rightClickListener = new AddFriendClickListener2(this);
  private View.OnClickListener headerClickListener = new PatientAddClickListener(this);

  /**
   * The order matters. currentTag is set before updateSystemTags so the rebuilt list marks it
   * selected. selectedSystemTags is replaced before updateUserTags so those tags get marked.
   * refreshSelectedTags runs last so it sees the re-resolved objects.
   */
  final void confirmTagSelection() {
    if (tagPopupWindow != null) {
      currentTag = selectedTag;
      updateSystemTags(systemTagItems);
      selectedSystemTags.clear();
      selectedSystemTags.addAll(selectedUserTags);
      updateUserTags(userTagItems);
      refreshSelectedTags();
    }
  }

  /**
   * Example: currentTag A and selectedSystemTags [B, C] give allSelectedTags and the selected-tag
   * row [A, B, C]; the hint is hidden because the row is not empty.
   */
  final void refreshSelectedTags() {
    allSelectedTags.clear();
    if (currentTag != null) {
      allSelectedTags.add(currentTag);
    }
    allSelectedTags.addAll(selectedSystemTags);
    selectedTagsAdapter.getList().clear();
    selectedTagsAdapter.getList().addAll(allSelectedTags);
    selectedTagsAdapter.notifyDataSetChanged();
    updateHintVisibility();
  }


  /**
   * Wraps each item in a new Tag, then re-points currentTag and selectedTag at the equal objects
   * in the new list so later identity-based work uses live items. A currentTag that is no longer
   * present is dropped from allSelectedTags and cleared.
   */
  final void updateSystemTags(List<PatientTagItem> tagItems) {
    ArrayList<Tag> tags = new ArrayList<>();
    for (int i = 0; i < tagItems.size(); i++) {
      PatientTagItem tagItem = tagItems.get(i);
      Tag tag = new Tag();
      tag.setPatientTagItem(tagItem);
      tags.add(tag);
    }
    if (currentTag != null) {
      // indexOf matches by Tag.equals, not identity, because every Tag here is newly created.
      int indexOf = tags.indexOf(currentTag);
      if (indexOf == -1) {
        allSelectedTags.remove(currentTag);
        currentTag = null;
      } else {
        currentTag = tags.get(indexOf);
        // Only the confirmed tag is marked selected; selectedTag is re-pointed without marking.
        tags.get(indexOf).setSelected(true);
      }
    }
    if (selectedTag != null) {
      int indexOf = tags.indexOf(selectedTag);
      if (indexOf == -1) {
        selectedTag = null;
      } else {
        selectedTag = tags.get(indexOf);
      }
    }
    systemTagsAdapter.getList().clear();
    systemTagsAdapter.getList().addAll(tags);
    systemTagsAdapter.notifyDataSetChanged();
  }

  /**
   * Rebuilds the user group. Confirmed tags still present are marked selected and kept, and tags
   * that are gone are dropped. Example: confirmed [B, C] with new items holding only B leaves
   * selectedSystemTags as [new B].
   */
  final void updateUserTags(List<PatientTagItem> tagItems) {
    ArrayList<Tag> tags = new ArrayList<>();
    for (int i = 0; i < tagItems.size(); i++) {
      PatientTagItem tagItem = tagItems.get(i);
      Tag tag = new Tag();
      tag.setPatientTagItem(tagItem);
      tags.add(tag);
    }
    int size = selectedSystemTags.size();
    // A copy is needed because the list is cleared before it is refilled from the matches.
    ArrayList<Tag> temp = new ArrayList<>(selectedSystemTags);
    selectedSystemTags.clear();
    for (int i = 0; i < size; i++) {
      int indexOf = tags.indexOf(temp.get(i));
      if (indexOf != -1) {
        Tag tag = tags.get(indexOf);
        tag.setSelected(true);
        selectedSystemTags.add(tag);
      }
    }
    temp.clear();
    // Working selections are re-pointed to the new objects but not marked selected.
    temp.addAll(selectedUserTags);
    size = selectedUserTags.size();
    selectedUserTags.clear();
    for (int i = 0; i < size; i++) {
      int indexOf = tags.indexOf(temp.get(i));
      if (indexOf != -1) {
        selectedUserTags.add(tags.get(indexOf));
      }
    }
    userTagsAdapter.getList().clear();
    userTagsAdapter.getList().addAll(tags);
    userTagsAdapter.notifyDataSetChanged();
  }

  /**
   * The hint shows only when no tag is confirmed.
   */
  final void updateHintVisibility() {
    if (selectedTagsAdapter.getCount() > 0) {
      hintText.setVisibility(View.GONE);
    } else {
      hintText.setVisibility(View.VISIBLE);
    }
  }

  final void updateNewPatientCount() {
    // Runs only when hosted by MainActivity and it has count data; otherwise the header keeps its
    // current state.
    if (getActivity() != null && getActivity() instanceof MainActivity) {
      PatientNewCount data = ((MainActivity) getActivity()).getPatientNewCount();
      if (data != null) {
        setNewPatientHint(data.getCount(), data.getName());
      }
    }
  }

  /**
   * Must return non-null for every item, because PatientSorter calls equals on the result.
   */
  interface GroupNameProvider {
    String getGroupName(PatientItem item);
  }

  /**
   * Builds display rows from an already ordered patient list; the rows are kept and reused between
   * sorts.
   */
  static class PatientSorter {
    private final List<PatientListEntry> list = new ArrayList<>();
    private GroupNameProvider nameProvider;

    public void setNameProvider(@NonNull GroupNameProvider nameProvider) {
      this.nameProvider = nameProvider;
    }

    /**
     * Adds a header before the first patient and before each patient whose group name differs from
     * the previous one. Names [A, A, B] give header A, p0, p1, header B, p2. Null or empty input
     * leaves the list empty.
     */
    public void sort(List<PatientItem> originalList) {
      reset();
      if (originalList == null || originalList.size() == 0) return;
      PatientListEntry groupEntry = new PatientListEntry();
      groupEntry.type = 0;
      // setNameProvider must be called before sort, or this dereferences null.
      groupEntry.groupName = nameProvider.getGroupName(originalList.get(0));
      list.add(groupEntry);

      // The loop stops one short so each item can be compared with the next; the last patient is
      // added after the loop.
      for (int i = 0; i < originalList.size() - 1; i++) {
        PatientItem patientItem = originalList.get(i);
        PatientListEntry entry = new PatientListEntry();
        entry.patient = patientItem;
        entry.type = 1;
        list.add(entry);

        PatientItem next = originalList.get(i + 1);
        String groupName1 = nameProvider.getGroupName(patientItem);
        String groupName2 = nameProvider.getGroupName(next);
        if (!groupName1.equals(groupName2)) {
          PatientListEntry groupEntry2 = new PatientListEntry();
          groupEntry2.type = 0;
          groupEntry2.groupName = groupName2;
          list.add(groupEntry2);
        }
      }
      PatientListEntry lastEntry = new PatientListEntry();
      lastEntry.patient = originalList.get(originalList.size() - 1);
      lastEntry.type = 1;
      list.add(lastEntry);
    }

    private void reset() {
      list.clear();
    }

    /**
     * Returns the live list, which the next sort clears and refills.
     */
    public List<PatientListEntry> getList() {
      return list;
    }
  }

  /**
   * Used for the selected-tag row; the fragment edits getList() directly and then calls
   * notifyDataSetChanged.
   */
  private static class SelectedTagAdapter extends TagGroup.TagAdapter {
    private final List<Tag> tags = new ArrayList<>();

    @Override
    public Object getItem(int position) {
      return getTagAt(position);
    }

    @Override
    public List<Tag> getList() {
      return tags;
    }

    @Override
    public int getCount() {
      return tags.size();
    }

    @Override
    public View getView2(int position, View convertView, TagGroup parent) {
      if (convertView == null) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        convertView = inflater.inflate(R.layout.layout_patient_tag_item_select, parent, false);
      }
      TextView textView = (TextView) convertView;
      Tag tag = tags.get(position);
      // The label is the tag name, a space, then its num value.
      textView.setText(String.format("%s %s", tag.getPatientTagItem().tagname, tag.getPatientTagItem().num));
      textView.setSelected(tag.isSelected());
      return textView;
    }

    public Tag getTagAt(int index) {
      return tags.get(index);
    }
  }

  /**
   * Shared by the system and user groups, each with its own instance; it differs from
   * SelectedTagAdapter only in the item layout.
   */
  private static class TagListAdapter extends TagGroup.TagAdapter {
    private final List<Tag> tags = new ArrayList<>();

    @Override
    public Object getItem(int position) {
      return getTagAt(position);
    }

    @Override
    public List<Tag> getList() {
      return tags;
    }

    @Override
    public int getCount() {
      return tags.size();
    }

    @Override
    public View getView2(int position, View convertView, TagGroup parent) {
      if (convertView == null) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        convertView = inflater.inflate(R.layout.layout_patient_tag_item, parent, false);
      }
      TextView textView = (TextView) convertView;
      Tag tag = tags.get(position);
      textView.setText(String.format("%s %s", tag.getPatientTagItem().tagname, tag.getPatientTagItem().num));
      textView.setSelected(tag.isSelected());
      return textView;
    }

    public Tag getTagAt(int index) {
      return tags.get(index);
    }
  }
}
