/*
 * Builds an instant-messaging element whose content is one JSON object. Callers chain add calls,
 * then createElem serializes the object into a text element or into a custom element's bytes.
 */
package com.galmeto.im;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMTextElem;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 一个消息元素的内容：按顺序加入的键值，发送时组成 JSON
 * 默认是文本元素，也可以是自定义元素
 */
public class ElemOption {
    private final TIMElemType type;
    private final JSONObject values = new JSONObject();

    public ElemOption() {
        this(TIMElemType.Text);
    }

    public ElemOption(TIMElemType type) {
        this.type = type;
    }

    /**
     * value 为 null 时不带这个键
     */
    public ElemOption add(String key, Object value) {
        try {
            // A repeated key overwrites its earlier value. A non-finite number makes put throw,
            // and that error is only printed.
            values.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 只支持文本和自定义元素，其他类型返回 null
     */
    public TIMElem createElem() {
        // Serialized once here, so add calls made after this do not change the element returned.
        String json = values.toString();
        if (type == TIMElemType.Text) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(json);
            return elem;
        }
        if (type == TIMElemType.Custom) {
            TIMCustomElem elem = new TIMCustomElem();
            // Stores the same JSON as UTF-8 bytes, so non-ASCII text survives the conversion.
            elem.setData(json.getBytes(StandardCharsets.UTF_8));
            return elem;
        }
        return null;
    }
}
