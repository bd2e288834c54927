package com.galmeto.base.widget;

/**
 * A list's empty-state view. Types: 1 network error, 2 and 4 no content, 3 hidden.
 */
public interface IEmptyView {
    void setErrorType(int type);
}
