/*
 * Models one page of audio items: page counters plus a list of AcousticsItemBean entries, each
 * describing one item with its name, link, category choices, upload data and counters. Both
 * classes are plain holders whose getters return exactly what their setters stored. Unset int
 * fields read 0, and unset String and List fields read null. No method checks ranges or ties the
 * page counters to the list size.
 */
package com.mall.dk.mvp.bean;

import java.util.List;

public class Acoustics {

    private int recordCount;
    private int PageIndex;
    /**
     * DataEnded holds an int, not a boolean, so any meaning of its values lies outside this class.
     */
    private int DataEnded;
    private List<AcousticsItemBean> acousticsItem;

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field; without it the value would be written back to the parameter and
     * the field would stay 0.
     */
    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public int getDataEnded() {
        return DataEnded;
    }

    public void setDataEnded(int DataEnded) {
        this.DataEnded = DataEnded;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through the result change this
     * page; it is null until setAcousticsItem is called.
     */
    public List<AcousticsItemBean> getAcousticsItem() {
        return acousticsItem;
    }

    public void setAcousticsItem(List<AcousticsItemBean> acousticsItem) {
        this.acousticsItem = acousticsItem;
    }

    /**
     * One item of the page. Its ordering and category data come in numbered groups:
     * Orderid1/choiceCat1 to Orderid3/choiceCat3 give three slots, while CatName1 and CatName2
     * give only two extra names beside CatName.
     */
    public static class AcousticsItemBean {

        private int ID;
        private String Name;
        private String Link;
        private int Orderid;
        private String CatID;
        private int Orderid1;
        private String choiceCat1;
        private int Orderid2;
        private String choiceCat2;
        private int Orderid3;
        private String choiceCat3;
        private int uploadUserid;
        private String uploadTime;
        private int DownCount;
        private int State;
        private String CatName;
        private String CatName1;
        private String CatName2;
        private String Memo;
        private int UserID;

        /**
         * index is stored and returned unchanged; nothing here derives it from the other fields.
         */
        private int index;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getLink() {
            return Link;
        }

        public void setLink(String Link) {
            this.Link = Link;
        }

        public int getOrderid() {
            return Orderid;
        }

        public void setOrderid(int Orderid) {
            this.Orderid = Orderid;
        }

        public String getCatID() {
            return CatID;
        }

        public void setCatID(String CatID) {
            this.CatID = CatID;
        }

        public int getOrderid1() {
            return Orderid1;
        }

        public void setOrderid1(int Orderid1) {
            this.Orderid1 = Orderid1;
        }

        public String getChoiceCat1() {
            return choiceCat1;
        }

        public void setChoiceCat1(String choiceCat1) {
            this.choiceCat1 = choiceCat1;
        }

        public int getOrderid2() {
            return Orderid2;
        }

        public void setOrderid2(int Orderid2) {
            this.Orderid2 = Orderid2;
        }

        public String getChoiceCat2() {
            return choiceCat2;
        }

        public void setChoiceCat2(String choiceCat2) {
            this.choiceCat2 = choiceCat2;
        }

        public int getOrderid3() {
            return Orderid3;
        }

        public void setOrderid3(int Orderid3) {
            this.Orderid3 = Orderid3;
        }

        public String getChoiceCat3() {
            return choiceCat3;
        }

        public void setChoiceCat3(String choiceCat3) {
            this.choiceCat3 = choiceCat3;
        }

        public int getUploadUserid() {
            return uploadUserid;
        }

        public void setUploadUserid(int uploadUserid) {
            this.uploadUserid = uploadUserid;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }

        public int getDownCount() {
            return DownCount;
        }

        public void setDownCount(int DownCount) {
            this.DownCount = DownCount;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getCatName() {
            return CatName;
        }

        public void setCatName(String CatName) {
            this.CatName = CatName;
        }

        public String getCatName1() {
            return CatName1;
        }

        public void setCatName1(String CatName1) {
            this.CatName1 = CatName1;
        }

        public String getCatName2() {
            return CatName2;
        }

        public void setCatName2(String CatName2) {
            this.CatName2 = CatName2;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String Memo) {
            this.Memo = Memo;
        }

        public int getUserID() {
            return UserID;
        }

        /**
         * Unlike the other setters, this parameter is named userID in lowercase, so the bare
         * assignment to UserID reaches the field without this.
         */
        public void setUserID(int userID) {
            UserID = userID;
        }
    }
}
