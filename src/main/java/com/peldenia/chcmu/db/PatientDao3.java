/*
 * Reads and writes patient rows and patient tag rows through ORMLite DAOs that are fetched from
 * OrmDBHelper on each call. One patient can span several PatientItem rows that share one relaid,
 * each with its own tagname and tagid; rows whose relaid equals their id are the ones treated as
 * untagged. Most queries group by relaid so each patient appears once, while the tag-ordered ones
 * also group by tagname. Bulk saves run inside a savepoint on a thread connection, so a failing
 * batch is rolled back as a whole. Every query is scoped to one user through currentUserId.
 */
package com.peldenia.chcmu.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.DatabaseConnection;
import com.peldenia.chcmu.db.helper.OrmDBHelper;
import com.peldenia.chcmu.entities.orm.PatientItem;
import com.peldenia.chcmu.entities.orm.PatientTagItem;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;

/**
 * 患者dao
 * 
 * 
 */
public class PatientDao3 {

	/**
	 * 根据创建时间排序
	 */
	public static final int SORT_BY_CREATE_TIME = 1;
	/**
	 * 根据更新时间排序
	 */
	public static final int SORT_BY_UPDATE_TIME = 2;
	/**
	 * 根据标签排序
	 */
	public static final int SORT_BY_TAG = 3;

	private static PatientDao3 instance;

	private Context context;

	/**
	 * Keeps only the application context, which outlives any activity that passes itself in.
	 */
	public PatientDao3(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized PatientDao3 getInstance(Context context){
		if (instance == null){
			synchronized (PatientDao3.class){
				if (instance == null){
					instance = new PatientDao3(context);
				}
			}
		}
		return  instance;
	}

	/**
	 * 保存患者信息
	 */
	public boolean savePatients(List<PatientItem> patientList) throws SQLException {
		// The deletes and writes share one thread connection and one savepoint, so an SQLException
		// from any item rolls back the whole list.
		Dao<PatientItem, Integer> dao = OrmDBHelper.getInstance(context).getPatientItemDao();
		DatabaseConnection connection = dao.startThreadConnection();
		Savepoint savepoint = connection.setSavePoint("pointNamePatient");
		try {
		for (PatientItem item : patientList) {
			{
				DeleteBuilder deleteBuilder = dao.deleteBuilder();
				Where where = deleteBuilder.where();
				// Before writing an item, removes the rows it replaces. A tagged item (relaid
				// differs from id) deletes the patient's untagged row, whose id equals the relaid;
				// an untagged item deletes every row of that relaid. E.g. item id 12 with relaid 7
				// deletes row id 7, while item id 7 with relaid 7 deletes all rows with relaid 7
				// before row 7 is written again.
				if (!item.getRelaid().equals(item.getId())) {
					where.eq("id", item.getRelaid());
				} else {
					where.eq("relaid", item.getRelaid());
				}
				deleteBuilder.delete();
			}
			dao.createOrUpdate(item);
		}
		connection.commit(savepoint);
		} catch (SQLException e) {
			connection.rollback(savepoint);
			// Rethrown after the rollback so the caller sees the failure; the connection is still
			// released in finally.
			throw e;
		} finally {
			dao.endThreadConnection(connection);
		}
		return true;
	}

	/**
	 * 排序器，该方法处理排序
	 */
	public List<PatientItem> queryBySortMode(final int sbmd, String userId, List<String> tagList) throws SQLException {
		List<PatientItem> orderList = null;

		// An unknown mode matches no case and returns null rather than an empty list.
		switch (sbmd) {
			case SORT_BY_CREATE_TIME:
				orderList = queryByCreateTime(userId, tagList);
				break;
			case SORT_BY_UPDATE_TIME:
				orderList = queryByUpdateTime(userId, tagList);
				break;
			case SORT_BY_TAG:
				orderList = queryByTagName(userId, tagList);
				break;
		}
		return orderList;
	}

	/**
	 * 查找 全部 标签数据
	 */
	public List<PatientTagItem> queryTags(String userId) throws SQLException {
		Dao<PatientTagItem, Integer> dao = OrmDBHelper.getInstance(context).getPatientTagItemDao();
		// Neither grouped nor ordered; returns every tag row for this user.
		List<PatientTagItem> lists = dao.queryBuilder().where().eq("currentUserId", userId).query();
		return lists;
	}

	/**
	 * 保存标签，不删除原有的标签
	 */
	public boolean saveTags(List<PatientTagItem> tagList) throws SQLException {
		Dao<PatientTagItem, Integer> dao = OrmDBHelper.getInstance(context).getPatientTagItemDao();
		DatabaseConnection connection = dao.startThreadConnection();
		Savepoint savepoint = connection.setSavePoint("pointNamePatientTags");
		try {
			for (PatientTagItem item : tagList) {
				// createOrUpdate keys on the id, so an existing tag is overwritten and tags
				// missing from the list stay in the table.
				dao.createOrUpdate(item);
			}
			connection.commit(savepoint);
		} catch (SQLException e) {
			connection.rollback(savepoint);
			throw e;
		} finally {
			dao.endThreadConnection(connection);
		}
		return true;
	}

	/**
	 * 根据创建时间排序
	 */
	public List<PatientItem> queryGroupedByCreateTime(String userId) throws SQLException {
		// Returns one row per relaid, newest createtime first. The other columns come from
		// whichever row SQLite picks for each group.
		return OrmDBHelper.getInstance(context).getPatientItemDao().queryBuilder().groupBy("relaid")
				.orderBy("createtime", false).where().eq("currentUserId", userId).query();
	}

	public List<PatientItem> queryGroupedByPinYin(String userId) throws SQLException {
		return OrmDBHelper.getInstance(context).getPatientItemDao().queryBuilder().groupBy("relaid")
				.orderBy("pinYin",true).where().eq("currentUserId", userId).query();
	}

	/**
	 * 根据创建时间排序
	 */
	private List<PatientItem> queryByCreateTime(String userId, List<String> tagList) throws SQLException {
		Dao<PatientItem, Integer> dao = OrmDBHelper.getInstance(context).getPatientItemDao();
		QueryBuilder queryBuilder = dao.queryBuilder();
		queryBuilder.groupBy("relaid");
		queryBuilder.orderBy("createtime", false);
		Where where = queryBuilder.where();
		where.eq("currentUserId", userId);
		// An empty list adds no tag filter, and two or more tags keep rows whose tagname is in the
		// list. A lone 未贴标签 keeps only rows where relaid equals id, a lone 全部 adds no filter, and
		// any other lone tag keeps that tagname. E.g. ["全部"] returns all patients, but ["A","全部"]
		// returns only rows tagged A or tagged 全部.
		if (tagList.size() > 0) {
			if (tagList.size() != 1) {
				where.and().in("tagname", tagList);
			} else {
				String key = tagList.get(0);
				if (key.equals("未贴标签")) {
					where.and().raw("relaid = id");
				} else if (!key.equals("全部")) {
					where.and().in("tagname", tagList);
				}
			}
		}
		return where.query();
	}

	/**
	 * 根据更新时间排序
	 */
	private List<PatientItem> queryByUpdateTime(String userId, List<String> tagList) throws SQLException {
		Dao<PatientItem, Integer> dao = OrmDBHelper.getInstance(context).getPatientItemDao();
		QueryBuilder queryBuilder = dao.queryBuilder();
		queryBuilder.groupBy("relaid");
		// Uses the same grouping and tag filter as queryByCreateTime, ordered by updatetime
		// descending.
		queryBuilder.orderBy("updatetime", false);
		Where where = queryBuilder.where();
		where.eq("currentUserId", userId);
		if (tagList.size() > 0) {
			if (tagList.size() != 1) {
				where.and().in("tagname", tagList);
			} else {
				String key = tagList.get(0);
				if (key.equals("未贴标签")) {
					where.and().raw("relaid = id");
				} else if (!key.equals("全部")) {
					where.and().in("tagname", tagList);
				}
			}
		}
		return where.query();
	}

	/**
	 * 根据标签排序
	 */
	private List<PatientItem> queryByTagName(String userId, List<String> tagList) throws SQLException {
		Dao<PatientItem, Integer> dao = OrmDBHelper.getInstance(context).getPatientItemDao();
		QueryBuilder queryBuilder = dao.queryBuilder();
		queryBuilder.groupBy("relaid");
		// Grouping on both columns lets a patient appear once per distinct tagname, with groups
		// ordered by tagname descending.
		queryBuilder.groupBy("tagname");
		queryBuilder.orderBy("tagname", false);
		Where where = queryBuilder.where();
		where.eq("currentUserId", userId);
		if (tagList.size() > 0) {
			if (tagList.size() != 1) {
				where.and().in("tagname", tagList);
			} else {
				String key = tagList.get(0);
				if (key.equals("未贴标签")) {
					where.and().raw("relaid = id");
				} else if (!key.equals("全部")) {
					where.and().in("tagname", tagList);
				}
			}
		}
		return where.query();
	}

	/**
	 * 根据标签搜索
	 */
	public List<PatientItem> queryByTag(String userId, String tagId) throws SQLException {
		// Matches on tagid rather than tagname, with the same per-tag grouping as queryByTagName.
		return OrmDBHelper.getInstance(context).getPatientItemDao().queryBuilder().groupBy("relaid").groupBy("tagname")
				.orderBy("tagname", false).where().eq("currentUserId", userId).and().eq("tagid", tagId).query();
	}

	/**
	 * Deletes every tag row of the user and returns how many rows were removed.
	 */
	public int deleteTags(String userId) throws SQLException {
		Dao<PatientTagItem, Integer> dao = OrmDBHelper.getInstance(context).getPatientTagItemDao();
		DeleteBuilder builder = dao.deleteBuilder();
		builder.where().eq("currentUserId", userId);
		return builder.delete();
	}

	/**
	 * 获取患者列表数量
	 */
	public int countPatients(String userId) {
		Dao<PatientItem, Integer> dao = OrmDBHelper.getInstance(context).getPatientItemDao();
		int count = 0;
		try {
			// Counts by loading the grouped rows and taking the list size; a query error is logged
			// and 0 is returned.
			count = dao.queryBuilder().groupBy("relaid").where().eq("currentUserId", userId).query().size();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 获取未贴标签的用户数量
	 */
	public int countUntagged(String userId) {
		Dao<PatientItem, Integer> dao = OrmDBHelper.getInstance(context).getPatientItemDao();
		int count = 0;
		try {
			// Counts patients whose relaid equals their id, the same test the lone 未贴标签 filter
			// uses.
			count = dao.queryBuilder().groupBy("relaid").where().eq("currentUserId", userId).and().raw("relaid = id")
					.query().size();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	public List<PatientItem> searchByName(String query, String userId) throws SQLException {
		// The format wraps the query in % on both sides, so "li" becomes "%li%" and matches names
		// containing it anywhere. Any % or _ in the query also acts as a wildcard.
		return OrmDBHelper.getInstance(context).getPatientItemDao().queryBuilder().groupBy("relaid").where()
				.eq("currentUserId", userId).and().like("name", String.format("%%%s%%", query)).query();
	}

	public void deleteByRelaids(String userId, List<String> relaidList) {
		Dao<PatientItem, Integer> dao = OrmDBHelper.getInstance(context).getPatientItemDao();
		DeleteBuilder builder = dao.deleteBuilder();
		try {
			// Errors are only logged, so the caller cannot tell whether any rows were removed.
			builder.where().eq("currentUserId", userId).and().in("relaid", relaidList);
			builder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void deleteByRelaidAndTags(String userId, String relaid, List<String> tagids) {
		Dao<PatientItem, Integer> dao = OrmDBHelper.getInstance(context).getPatientItemDao();
		DeleteBuilder builder = dao.deleteBuilder();
		try {
			// With no tag ids, every row of the patient is deleted; otherwise only rows whose
			// tagid is not in the list are deleted. E.g. tagids [3, 5] keeps the patient's rows
			// tagged 3 and 5 and removes the rest.
			if (tagids == null || tagids.size() <= 0) {
				builder.where().eq("currentUserId", userId).and().eq("relaid", relaid);
			} else {
				builder.where().eq("currentUserId", userId).and().eq("relaid", relaid).and().notIn("tagid", tagids);
			}
			builder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public int markAllRead(String userId) {
		Dao<PatientItem, Integer> dao = OrmDBHelper.getInstance(context).getPatientItemDao();
		int count = 0;
		try {
			// Raw SQL on patient_friend clears isnew on this user's rows and returns the number of
			// changed rows, or 0 if the update throws.
			count = dao.updateRaw("UPDATE patient_friend set `isnew` = 0 where `isnew` = 1 AND `currentUserId`= ?", userId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

}
