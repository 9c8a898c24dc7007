/*
 * Value object for one broadcast entry with four string fields. equals and hashCode both use all
 * four fields, and null matches only null, so instances can serve as hash keys or set members.
 */
package com.peldenia.chcmu.entities.association;

public class UnionInfoEntity {
	private String rowid;   //联播ID
	private String pname;    //联播标题
	private String teamname;  //团队名字
	private String rid;     //团队联播ID

	public String getRowid() {
		return rowid;
	}

	public void setRowid(String rowid) {
		this.rowid = rowid;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getTeamname() {
		return teamname;
	}

	public void setTeamname(String teamname) {
		this.teamname = teamname;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Comparing getClass rather than using instanceof rejects subclasses, which keeps equals
		// symmetric.
		if (o == null || getClass() != o.getClass()) return false;

		UnionInfoEntity entity = (UnionInfoEntity) o;

		// Each field must match in turn; the first mismatch returns false without checking the
		// rest.
		if ((rowid != null) ? !rowid.equals(entity.rowid ) : entity.rowid != null) return false;
		if ((pname != null) ? !pname.equals(entity.pname) : entity.pname != null) return false;
		if ((teamname != null) ? !teamname.equals(entity.teamname) : entity.teamname != null) return false;
		return ((rid != null) ? rid.equals(entity.rid) : entity.rid == null);

	}

	@Override
	public int hashCode()
	{
		// Folds each field's hash with multiplier 31, counting null as 0. For example, if only
		// rowid is set to "a", the result is 97·31³ = 2889727. The setters can change this value,
		// so a field must not change while the object sits in a hash set.
		int result = (rowid != null) ? rowid.hashCode() : 0;
		result = 31 * result + ((pname != null)?pname.hashCode():0);
		result = 31 * result + ((teamname != null)?teamname.hashCode():0);
		result = 31 * result + ((rid != null)?rid.hashCode():0);
		return result;
	}
}
