/*
 * Builds the JSON text frame the socket manager sends: an order name plus a params object filled
 * from a ParamEntity. toString is the serializer, so setParams must be called first; with params
 * null the field reads throw a NullPointerException, which the JSONException handlers do not
 * catch.
 */
package websocket.jsocket;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息体
 */
@NBSInstrumented
public class MessageEntity {


    /**
     * Top-level "order" value naming the action, such as join or buyGrab.
     */
    private String order;

    public MessageEntity(String orders) {
        this.order = orders;
    }

    private MessageEntity.ParamEntity params;

    public MessageEntity.ParamEntity getParams() {
        return params;
    }

    @Override
    public String toString() {

        // For joinRoom("r1") the result is {"order":"join","params":{"auid":"r1"}}, because
        // org.json removes a key whose put value is null, so unset fields never appear.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order", order);
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("auid", params.auid);
                jsonParams.put("grabid", params.grabid);
                jsonParams.put("num", params.num);
                jsonParams.put("v", params.v);
                // Three wire keys are snake_case (order_num, send_auids, room_uid), while the Java
                // fields are camelCase.
                jsonParams.put("order_num", params.orderNum);
                jsonParams.put("ext", params.ext);
                jsonParams.put("uid", params.uid);
                jsonParams.put("send_auids", params.sendAuids);
                jsonParams.put("room_uid", params.roomUid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A failure while filling params is only printed, and the partly filled object is
            // still attached.
            jsonObject.put("params", jsonParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(jsonObject);
    }

    public void setParams(ParamEntity params) {
        this.params = params;
    }

    /**
     * Package-private, so only this package builds params; every field is a string, numbers
     * included, and each one is optional.
     */
    static class ParamEntity {

        private String uid;
        private String auid;
        private String grabid;
        private String num;
        private String v;
        private String orderNum;
        private String ext;
        private String sendAuids;
        private String roomUid;

        public String getAuid() {
            return auid;
        }

        public String getExt() {
            return ext;
        }

        public String getGrabid() {
            return grabid;
        }

        public String getNum() {
            return num;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getRoomUid() {
            return roomUid;
        }

        public String getSendAuids() {
            return sendAuids;
        }

        public String getUid() {
            return uid;
        }

        public String getV() {
            return v;
        }

        public void setAuid(String auid) {
            this.auid = auid;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setGrabid(String grabid) {
            this.grabid = grabid;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setOrderNum(String order_num) {
            this.orderNum = order_num;
        }

        public void setRoomUid(String room_uid) {
            this.roomUid = room_uid;
        }

        public void setSendAuids(String send_auids) {
            this.sendAuids = send_auids;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setV(String v) {
            this.v = v;
        }
    }


}
