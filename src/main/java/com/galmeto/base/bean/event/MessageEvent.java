package com.galmeto.base.bean.event;

/**
 * EventBus event named by message, with an optional payload in model.
 */
public class MessageEvent {

    private String message;
    private Object model;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, Object model) {
        this.message = message;
        this.model = model;
    }

    public String getMessage() {
        return message;
    }

    public Object getModel() {
        return model;
    }

    public void setModel(Object model) {
        this.model = model;
    }
}
