/*
 * Response envelope with an int errorCode, an errorInfo string and an AvRoom payload in data.
 * errorCode defaults to 0 and data to null until they are set.
 */
package com.galmeto.base.bean;

public class AvRoomResponse {

    private int errorCode;
    private String errorInfo;
    private AvRoom data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public AvRoom getData() {
        return data;
    }


    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setData(AvRoom data) {
        this.data = data;
    }


    /**
     * Nested holder for a single avRoomId string.
     */
    public static class DataBean {

        private String avRoomId;


        public String getAvRoomId() {
            return avRoomId;
        }


        public void setAvRoomId(String avRoomId) {
            this.avRoomId = avRoomId;
        }

    }
}
