/*
 * Describes one entry of a list: an id, a logo resource id, a display name, a flag for entering
 * without login, a click URL and an ItemType. Entries built with the five-argument constructor
 * keep the default type normal. The six-argument form sets the type directly.
 */
package com.peldenia.chcmu.entities.home;

public class MinePageListEntity {
    /**
     * Nothing in this class acts on these constants, so whatever reads getType decides what each
     * one means.
     */
    public enum ItemType {share,encourage,normal,service,wallet,recommend,gotoZLGKAPP,gotoLLYAPP,alliance}
    private ItemType type = ItemType.normal;
    private int itemId;

    private int itemLogoId;

    private String itemName;

    private boolean noLoginEnter;

    private String clickUrl;

    public MinePageListEntity(int itemId, int itemLogoId, String itemName,boolean noLoginEnter,String clickUrl) {
        this.itemId = itemId;
        this.itemLogoId = itemLogoId;
        this.itemName = itemName;
        this.noLoginEnter = noLoginEnter;
        this.clickUrl = clickUrl;
    }

    /**
     * Passing null here leaves type null rather than normal, because the default is overwritten.
     */
    public MinePageListEntity(int itemId, int itemLogoId, String itemName, boolean noLoginEnter, String clickUrl, ItemType type) {
        this.itemId = itemId;
        this.itemLogoId = itemLogoId;
        this.itemName = itemName;
        this.noLoginEnter = noLoginEnter;
        this.clickUrl = clickUrl;
        this.type= type;
    }

    public ItemType getType() {
        return type;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    public int getItemLogoId() {
        return itemLogoId;
    }

    public void setItemLogoId(int itemLogoId) {
        this.itemLogoId = itemLogoId;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isNoLoginEnter() {
        return noLoginEnter;
    }

    public void setNoLoginEnter(boolean noLoginEnter) {
        this.noLoginEnter = noLoginEnter;
    }
}
