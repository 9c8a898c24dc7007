/*
 * Supplies the rows of the drag-sortable group list and keeps two copies of the group order:
 * items, which the list shows, and cachedItems, which DragListView reorders while a drag runs. A
 * drag fills the cache with syncCacheFromItems and moves entries with moveCachedItem. commitOrder
 * then rewrites the stored groups of that type from the cache, copies the cache back into items
 * and notifies the hosting activity. getView hides the held row and starts the give-way animations
 * from the hold position, move state and row height that the view pushes in. Each row's button
 * opens a delete dialog whose confirm path sends a delete request over HTTP.
 */
package com.peldenia.chcmu.widgets.draglistview1;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.GroupItemEntity;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.pages.doctor.DoctorGroupActivity;
import com.peldenia.chcmu.pages.patient.PatientGroupActivity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.GsonRequest;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.request.RequestQueueManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DragListAdapter extends BaseAdapter {

    public boolean dragEnabled;
    GroupItemEntity clickedItem;
    private List<GroupItemEntity> items;
    /**
     * Index of the row being dragged, or -1 when there is none; getView hides this row unless
     * showHeldItem is set.
     */
    private int holdPosition = -1;
    private boolean needsRefresh = true;
    private boolean showHeldItem = false;
    /**
     * Working copy of the order during a drag; only commitOrder moves it back into items.
     */
    private ArrayList<GroupItemEntity> cachedItems = new ArrayList<>();
    private boolean moveDown = true;
    /**
     * -1 when no direction is set, 0 for a downward drag and 1 for an upward one, as set by
     * DragListView; getView uses it to choose which rows get an offset animation.
     */
    private int moveState = -1;
    private int dropPosition = -1;
    /**
     * "1" selects the patient-group activity and delete call, "2" the doctor-group ones;
     * commitOrder also parses it with Integer.parseInt, so a non-numeric value throws
     * NumberFormatException there.
     */
    String type;

    /**
     * Row pitch in pixels, taken from DragListView's itemSpacing; it is the distance rows are
     * shifted in getView.
     */
    private int height;
    Context context;

    public DragListAdapter(Context context, List<GroupItemEntity> list, String type) {
        super();
        this.context = context;
        // Shared with DeleteConfirmListener, which reads it for the member check; commitOrder
        // writes through it.
        groupDao = new PatientDao4(context,"1");
        //项目名称列表
        this.items = list;
        this.type = type;
    }

    public void setShowHeldItem(boolean showHeldItem) {
        this.showHeldItem = showHeldItem;
    }


    public void setHoldPosition(int holdPosition) {
        this.holdPosition = holdPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call and convertView is not reused, so hiding one
        // row cannot carry over into a recycled row.
        convertView = LayoutInflater.from(context).inflate(R.layout.patient_group_setting_list_item, null);
        TextView tv_item_project = (TextView) convertView.findViewById(R.id.patient_group_item_name);
        ImageView btnImageView = (ImageView) convertView.findViewById(R.id.drag_list_item_image);
        Button button = (Button) convertView.findViewById(R.id.patient_group_button);
        final GroupItemEntity item = items.get(position);
        if (item != null) {
            tv_item_project.setText(item.getGroupname());
            // The tag carries the entity to GroupButtonListener, which reads it back to know which
            // group to delete.
            button.setTag(item);
            button.setOnClickListener(new GroupButtonListener(this));
        }
        //被hold的Item设为不可见，但保留了位置
        if (needsRefresh) {
            Log.i("wanggang", "position == " + position);
            Log.i("wanggang", "holdPosition == " + holdPosition);
            // INVISIBLE keeps the row's space in the layout, so the list leaves a gap where the
            // dragged row was while the floating image shows it.
            if ((position == holdPosition) && (!showHeldItem)) {
                convertView.findViewById(R.id.patient_group_item_name).setVisibility(View.INVISIBLE);
                convertView.findViewById(R.id.drag_list_item_image).setVisibility(View.INVISIBLE);
                convertView.findViewById(R.id.patient_group_button).setVisibility(View.INVISIBLE);
                convertView.setVisibility(View.INVISIBLE);
            }
            if (moveState != -1) {
                // On an upward drag (1), rows below the held row move up by one row height; on a
                // downward drag (0), rows above it move down. Fill-after keeps each row at its
                // shifted place.
                if (moveState == 1) {
                    if (position > holdPosition) {
                        convertView.startAnimation(createSlideOutAnimation(0, -height));
                    }
                } else {
                    if (moveState == 0) {
                        if (position < holdPosition) {
                            convertView.startAnimation(createSlideOutAnimation(0, height));
                        }
                    }
                }
            }
        }
        return convertView;
    }

    final void showDeleteDialog(final GroupItemEntity item) {
        AlertDialog.Builder tDialog = new AlertDialog.Builder(context);
        tDialog.setMessage("确认删除吗？");
        tDialog.setTitle("提示");
        tDialog.setPositiveButton("确认", new DeleteConfirmListener(this,item));
        tDialog.setNegativeButton("取消", new CancelDeleteListener(this));

        AlertDialog dialog = tDialog.create();
        // create() returns an AlertDialog, so the VdsAgent.showDialog branch is the one taken.
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * 移动Item 交换位置
     *
     * @param startPostion
     * @param endPosition
     */
    public void moveItem(int startPostion, int endPosition) {
        System.out.println(startPostion + "--" + endPosition);
        GroupItemEntity item = (GroupItemEntity) getItem(startPostion);
        System.out.println(startPostion + "========" + endPosition);
        Log.d("ON", "startPostion ==== " + startPostion);
        Log.d("ON", "endPosition ==== " + endPosition);

        // The item is inserted before the old copy is removed so the indices stay valid. For
        // [A,B,C,D,E], moving 1 to 3 adds B at 4, giving [A,B,C,D,B,E], and removing index 1
        // leaves B at index 3. Moving 3 to 1 adds D at 1 and removes the old copy, which is now at
        // 4. endPosition must be below the size, so endPosition + 1 is at most the size.
        if (startPostion < endPosition) {
            items.add(endPosition + 1, item);
            items.remove(startPostion);
        } else {
            items.add(endPosition, item);
            items.remove(startPostion + 1);
        }
        // getView only applies hiding and offset animations while this flag is true.
        needsRefresh = true;
    }

    /**
     * Uses the same insert-then-remove move as moveItem, but on the drag cache. DragListView calls
     * it each time the finger reaches a new row, which may be several rows away in one step.
     */
    public void moveCachedItem(int startPostion, int endPosition) {
        System.out.println(startPostion + "--" + endPosition);
        GroupItemEntity item = (GroupItemEntity) getCachedItem(startPostion);
        System.out.println(startPostion + "========" + endPosition);
        Log.d("ON", "startPostion ==== " + startPostion);
        Log.d("ON", "endPosition ==== " + endPosition);

        if (startPostion < endPosition) {
            cachedItems.add(endPosition + 1, item);
            cachedItems.remove(startPostion);
        } else {
            cachedItems.add(endPosition, item);
            cachedItems.remove(startPostion + 1);
        }
        needsRefresh = true;
    }

    public Object getCachedItem(int position) {
        return cachedItems.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever rows move.
        return position;
    }

    /**
     * Removing and reinserting at the same index keeps the size, so obj takes the slot of the old
     * entry.
     */
    public void setItemAt(int destPosition, Object obj) {
        Log.i(TAG, "start" + destPosition);
        GroupItemEntity dragData = items.get(destPosition);
        items.remove(destPosition);
        items.add(destPosition, (GroupItemEntity) obj);
    }

    /**
     * Copies references rather than entities, so the cache and items share the GroupItemEntity
     * objects and only the order is separate. It must run at drag start, before moveCachedItem
     * indexes into the cache.
     */
    public void syncCacheFromItems() {
        cachedItems.clear();
        for (GroupItemEntity data : items) {
            cachedItems.add(data);
        }
    }


    /**
     * 提交操作：保存新的顺序并通知页面刷新
     */
    public void commitOrder() {
        // The first row's type selects the stored records to delete before the cached order is
        // inserted back, so items must not be empty; get(0) throws on an empty list.
        groupDao.deleteGroupsByType(items.get(0).getType());
        items.clear();
        // Records are inserted in cache order, so the stored order becomes the order shown after
        // the drag.
        for (GroupItemEntity groupItemEntity : cachedItems) {
            items.add(groupItemEntity);
            groupDao.insertGroup(groupItemEntity);
        }

        // After a reorder, arg1 = 2 goes to the hosting activity, while DeleteConfirmListener uses
        // arg1 = 1; types other than 1 and 2 send nothing.
        Message message = new Message();
        message.arg1 = 2;
        switch (Integer.parseInt(type)) {
            case 1:
                ((PatientGroupActivity) context).handler.sendMessageAtTime(message, 0);
                break;
            case 2:
                ((DoctorGroupActivity) context).handler.sendMessageAtTime(message, 0);
                break;
        }
    }

    public void setMoveDown(boolean moveDown) {
        this.moveDown = moveDown;
    }

    public void setMoveState(int moveState) {
        this.moveState = moveState;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDropPosition(int dropPosition) {
        this.dropPosition = dropPosition;
    }


    /**
     * The parameter names aside, the view starts at its own place and ends shifted by (fromX,
     * fromY) pixels, where fill-after holds it. The second setInterpolator replaces the first, so
     * the 100 ms motion accelerates.
     */
    public Animation createSlideOutAnimation(int fromX, int fromY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE,
                fromX, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, fromY);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setFillAfter(true);
        animation.setDuration(100);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    /**
     * The reverse motion: the view starts shifted by (fromX, fromY) pixels and returns to its own
     * place in 100 ms.
     */
    public Animation createSlideBackAnimation(int fromX, int fromY) {
        Animation animation = new TranslateAnimation(Animation.ABSOLUTE, fromX, Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, fromY, Animation.RELATIVE_TO_SELF, 0);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setFillAfter(true);
        animation.setDuration(100);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }



    /**
     *  删除医生分组:提交删除分组请求
     * @operation ＂doctorgroupdelete＂
     */
    final void deleteDoctorGroup(final GroupItemEntity item) {
        // Both delete requests go to the same urgroup path with the group's rid and type; only the
        // operation name and the response handler differ.
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("rid", item.getRid());
        params.put("type", item.getType());
        httpPost(ApiUrls.getApiUrlWithSlash() + "/app/v1/urgroup", "doctorgroupdelete", params, BaseMarker.class,
                new DeleteGroupHandler(this));
    }

    /**
     *  删除患者分组:提交删除分组请求
     * @operation ＂patientgroupdelete＂
     */
    final void deletePatientGroup(final GroupItemEntity item) {
        // The patient variant sends the same parameters under the "patientgroupdelete" operation,
        // with DeleteMemberHandler receiving the response.
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("rid", item.getRid());
        params.put("type", item.getType());
        httpPost(ApiUrls.getApiUrlWithSlash() + "/app/v1/urgroup", "patientgroupdelete", params, BaseMarker.class,
                new DeleteMemberHandler(this));
    }

    PatientDao4 groupDao;

    private static final String TAG = "DragListAdapter";

    /**
     * rsp.onStart runs before the request is built and queued. The request is added to the queue
     * under the TAG tag, and its response goes to the handler's listener and errorListener.
     */
    private void httpPost(String url, String operation, final Map<String, String> params,
                          Type dataType, HttpResponseHandler<ResponseParams<BaseMarker>> rsp) {
        if (rsp != null) {
            rsp.onStart();
        }
        GsonRequest<ResponseParams<BaseMarker>> request = new GsonRequest<>(1, url, operation, params, dataType, rsp.listener, rsp.errorListener);
        RequestQueueManager.addRequest(request, TAG);
    }


}
