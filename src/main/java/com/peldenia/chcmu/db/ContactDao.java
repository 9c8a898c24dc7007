/*
 * Keeps a phone contact list in a local SQLite table named "contact" and maps its rows to
 * ContactEntity objects. createTable is static and takes a database, so it can build the table
 * before any instance exists. Every instance method then works through the db field, which open()
 * must fill first. Phone numbers act as the working key: updates, deletes, existence checks and
 * the duplicate-skipping bulk insert all match on the phone column, not on _id. The register
 * column holds the flag that markRegistered sets and queryByRegister filters on.
 */
package com.peldenia.chcmu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.peldenia.chcmu.db.helper.DoctorDbHelper;
import com.peldenia.chcmu.entities.ContactEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录联系人
 * 
 */
public class ContactDao {
	public static final String TAG = ContactDao.class.getSimpleName();
	private static final String TABLE_NAME = "contact";
	/**
	 * _id from BaseColumns is the integer primary key that queryAll and queryByRegister read back
	 * into the entity id.
	 */
	private static final String CONTACT_ID = BaseColumns._ID;
	private static final String RID_COLUMN = "rid";
	private static final String NAME_COLUMN = "name";
	private static final String PHONE_COLUMN = "phone";
	private static final String HEAD_COLUMN = "head";
	private static final String AGE_COLUMN = "age";
	private static final String SEX_COLUMN = "sex";
	private static final String REGISTER_COLUMN = "register";
	private static final String TYPE_COLUMN = "type";

	private Context mContext;
	private DoctorDbHelper dbHelper;
	/**
	 * Null until open() runs; every insert, update, delete and query below uses it.
	 */
	private SQLiteDatabase db;

	public ContactDao(Context context) {
		mContext = context;
		dbHelper = DoctorDbHelper.getInstance(context);
	}

	/**
	 * Must be called before any other instance method. It returns this so a caller can chain
	 * calls, e.g. new ContactDao(ctx).open().queryAll().
	 */
	public ContactDao open() {
		db = dbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closes the helper's database; call open() again before any further use.
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * Static so it can run against a database handed in while the schema is being built, and IF
	 * NOT EXISTS makes a second call a no-op. In SQLite the varchar lengths give the columns TEXT
	 * affinity and are not enforced, so a longer name is still stored whole.
	 */
	public static void createTable(SQLiteDatabase db) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
				.append(" (\n").append(CONTACT_ID)
				.append(" integer NOT NULL PRIMARY KEY AUTOINCREMENT,\n")
				.append(RID_COLUMN).append(" varchar(20) ,\n").append(NAME_COLUMN)
				.append(" varchar(32) ,\n").append(PHONE_COLUMN)
				.append(" varchar(20) ,\n").append(HEAD_COLUMN)
				.append(" varchar(32) ,\n").append(AGE_COLUMN)
				.append(" varchar(8) ,\n").append(SEX_COLUMN)
				.append(" varchar(8) ,\n").append(REGISTER_COLUMN)
				.append(" varchar(2), \n").append(TYPE_COLUMN)
				.append(" varchar(2) \n").append(")");
		db.execSQL(sBuilder.toString());
	}

	/**
	 * 插入一条新数据
	 */
	public long insert(ContactEntity entity) {
		// Writes rid, name, phone, head, register and type, leaving age and sex NULL; only update
		// writes those two. Returns the new row id, or -1 when SQLite rejects the insert.
		ContentValues contentValues = new ContentValues();
		contentValues.put(RID_COLUMN, entity.getRid());
		contentValues.put(NAME_COLUMN, entity.getName());
		contentValues.put(PHONE_COLUMN, entity.getPhone());
		contentValues.put(HEAD_COLUMN, entity.getHead());
		contentValues.put(REGISTER_COLUMN, entity.getRegister());
		contentValues.put(TYPE_COLUMN, entity.getType());
		return db.insert(TABLE_NAME, null, contentValues);
	}

	/**
	 * 插入多条数据
	 */
	public long insertAll(List<ContactEntity> entities) {
		// Returns only the row id of the last insert, and 0 for an empty list; earlier ids are not
		// reported.
		long res = 0;
		for (ContactEntity entity : entities) {
			res = insert(entity);
		}
		return res;
	}

	/**
	 * 插入手机号尚不存在的数据
	 */
	public long insertIfPhoneAbsent(List<ContactEntity> entities) {
		// Each insert happens before the next entity is checked, so when two entities in one list
		// share a phone, only the first is stored. The result is the row id of the last stored
		// entity, or 0 when every phone already existed.
		long res = 0;
		for (ContactEntity entity : entities) {
			if (!existsByPhone(entity.getPhone())) {
				res = insert(entity);
			}
		}
		return res;
	}

	/**
	 * 根据id删除
	 */
	public boolean deleteById(int id) {
		// id is an int, so the concatenated filter holds only digits. SQLite applies the column's
		// integer affinity to the quoted literal, so '5' matches row 5.
		return db.delete(TABLE_NAME, CONTACT_ID + "='" + id + "'", null)
				> 0;
	}

	/**
	 * 根据手机号删除
	 */
	public boolean deleteByPhone(String phone){
		// String.valueOf turns a null phone into the text "null". A null argument therefore
		// matches only rows whose phone is that text, never rows whose phone is NULL.
		return db.delete(TABLE_NAME, PHONE_COLUMN + "=?", new String[] { String.valueOf(phone) })
				> 0;
	}
	
	/**
	 * 删除一条数据
	 */
	public boolean deleteContact(ContactEntity entity) {
		// Matches on phone only, so every row sharing the entity's phone is removed, whatever its
		// id.
		return db.delete(TABLE_NAME, PHONE_COLUMN + "=?", new String[] { String.valueOf(entity.getPhone()) })
				> 0;
	}

	/**
	 * 删除所有联系人
	 */
	public void deleteAll() {
		// Empties the table without returning a count. Because of AUTOINCREMENT, new rows keep
		// getting ids above the highest one ever used.
		db.execSQL("delete from " + TABLE_NAME);
	}
	
	/**
	 * 更新一条数据
	 */
	public boolean update(ContactEntity entity) {
		// rid and phone are not written. Phone is the match key, so every row with that phone
		// receives the same name, age, sex, head, register and type.
		ContentValues contentValues = new ContentValues();
		contentValues.put(NAME_COLUMN, entity.getName());
		contentValues.put(AGE_COLUMN, entity.getAge());
		contentValues.put(SEX_COLUMN, entity.getSex());
		contentValues.put(HEAD_COLUMN, entity.getHead());
		contentValues.put(REGISTER_COLUMN, entity.getRegister());
		contentValues.put(TYPE_COLUMN, entity.getType());
		return db.update(TABLE_NAME, contentValues, PHONE_COLUMN + "=?",
				new String[] { String.valueOf(entity.getPhone()) }) > 0;
	}

	/**
	 * 根据手机号更新注册状态
	 */
	public boolean markRegistered(String phone) {
		ContentValues contentValues = new ContentValues();
		// The integer 1 is stored as the text '1' because the varchar column has TEXT affinity, so
		// queryByRegister("1") finds these rows.
		contentValues.put(REGISTER_COLUMN, 1);
		return db.update(TABLE_NAME, contentValues, PHONE_COLUMN + "=?", new String[] { String.valueOf(phone) }) > 0;
	}

	/**
	 * 根据手机号更新注册状态
	 */
	public boolean markRegisteredCopy(String phone) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(REGISTER_COLUMN, 1);
		return db.update(TABLE_NAME, contentValues, PHONE_COLUMN + "=?", new String[] { String.valueOf(phone) }) > 0;
	}
	
	/**
	 * 更新多条数据
	 */
	public boolean updateAll(List<ContactEntity> entities) {
		// Returns only the last update's result: for [a, b] where a matched and b did not, it
		// returns false. An empty list also returns false.
		boolean res = false;
		for (ContactEntity entity : entities) {
			res = update(entity);
		}
		return res;
	}
	
	/**
	 * 查询所有联系人
	 */
	public List<ContactEntity> queryAll() {
		// rid is not in the projection, so entities built here keep ContactEntity's default rid.
		String[] projection = new String[] { CONTACT_ID, NAME_COLUMN, PHONE_COLUMN, HEAD_COLUMN,
				AGE_COLUMN, SEX_COLUMN, REGISTER_COLUMN, TYPE_COLUMN};
		
		Cursor cursor = db.query(TABLE_NAME, projection, null, null, null, null, NAME_COLUMN);
		
		List<ContactEntity> entities = new ArrayList<ContactEntity>();
		ContactEntity entity = null;
		// Entities are built in cursor order, sorted by name ascending, and the cursor is closed
		// once every row has been read.
		if(cursor != null) {
			while(cursor.moveToNext()) {
				entity = new ContactEntity();
				
				int id = cursor.getInt(cursor.getColumnIndex(CONTACT_ID));
				String name = cursor.getString(cursor.getColumnIndex(NAME_COLUMN));
				String phone = cursor.getString(cursor.getColumnIndex(PHONE_COLUMN));
				String head = cursor.getString(cursor.getColumnIndex(HEAD_COLUMN));
				String age = cursor.getString(cursor.getColumnIndex(AGE_COLUMN));
				String sex = cursor.getString(cursor.getColumnIndex(SEX_COLUMN));
				String register = cursor.getString(cursor.getColumnIndex(REGISTER_COLUMN));
				String type = cursor.getString(cursor.getColumnIndex(TYPE_COLUMN));
				
				entity.setId(id);
				entity.setName(name);
				entity.setPhone(phone);
				entity.setHead(head);
				entity.setAge(age);
				entity.setSex(sex);
				entity.setRegister(register);
				entity.setType(type);
				
				entities.add(entity);
			}
			cursor.close();
		}
		
		return entities;
	}
	
	/**
	 * 查询注册或者未注册的联系人
	 */
	public List<ContactEntity> queryByRegister(String register) {
		String[] projection = new String[] { CONTACT_ID, NAME_COLUMN, PHONE_COLUMN, HEAD_COLUMN,
				AGE_COLUMN, SEX_COLUMN, REGISTER_COLUMN, TYPE_COLUMN };
		
		// The filter compares text: "1" matches rows set by markRegistered, and a null argument
		// becomes the string "null". No sort order is given, so rows come back in whatever order
		// SQLite returns.
		Cursor cursor = db.query(TABLE_NAME, projection, REGISTER_COLUMN + "=?", new String[] { String.valueOf(register) }, null, null, null);
		
		List<ContactEntity> entities = new ArrayList<ContactEntity>();
		ContactEntity entity = null;
		if(cursor != null) {
			while(cursor.moveToNext()) {
				entity = new ContactEntity();
				
				int id = cursor.getInt(cursor.getColumnIndex(CONTACT_ID));
				String name = cursor.getString(cursor.getColumnIndex(NAME_COLUMN));
				String phone = cursor.getString(cursor.getColumnIndex(PHONE_COLUMN));
				String head = cursor.getString(cursor.getColumnIndex(HEAD_COLUMN));
				String age = cursor.getString(cursor.getColumnIndex(AGE_COLUMN));
				String sex = cursor.getString(cursor.getColumnIndex(SEX_COLUMN));
				String registerTmp = cursor.getString(cursor.getColumnIndex(REGISTER_COLUMN));
				String type = cursor.getString(cursor.getColumnIndex(TYPE_COLUMN));
				
				entity.setId(id);
				entity.setName(name);
				entity.setPhone(phone);
				entity.setHead(head);
				entity.setAge(age);
				entity.setSex(sex);
				entity.setRegister(registerTmp);
				entity.setType(type);
				
				entities.add(entity);
			}
			cursor.close();
		}
		
		return entities;
	}
	
	/**
	 * 通过手机号查询是否存在
	 */
	public boolean existsByPhone(String phone) {
		String[] projection = new String[] { PHONE_COLUMN };
		
		// Only the row count is used, so the projection is cut to one column; the result is true
		// when at least one row has this phone.
		Cursor cursor = db.query(TABLE_NAME, projection, PHONE_COLUMN + "=?", new String[] { String.valueOf(phone) }, null, null, null);
		
		boolean flag = false;
		if(cursor != null) {
			if(cursor.getCount() > 0) {
				flag = true;
			}
			cursor.close();
		}
		
		return flag;
	}
	
}
