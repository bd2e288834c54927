package com.galmeto.base.ext

import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.quararen.renovace2.RenovaceException
import io.reactivex.Observable

/** The answer's data; an answer that is not a success arrives as a RenovaceException. */
fun <T> Observable<CommonParseModel<T>>.filterHttpCode(): Observable<T> = onlyFilterHttpCode().map { it.data!! }

/** The whole answer, when it is a success; otherwise a RenovaceException. */
fun <T> Observable<CommonParseModel<T>>.onlyFilterHttpCode(): Observable<CommonParseModel<T>> = map {
    if (!it.isSuccess) throw RenovaceException(it.code, it.message)
    it
}

/** The answer's items; an answer that is not a success arrives as a RenovaceException. */
fun <T> Observable<CommonListResult<T>>.listFilterHttpCode(): Observable<List<T>> =
    listOnlyFilterHttpCode().map { it.data ?: emptyList() }

/** The whole list answer, when it is a success; otherwise a RenovaceException. */
fun <T> Observable<CommonListResult<T>>.listOnlyFilterHttpCode(): Observable<CommonListResult<T>> = map {
    if (!it.isSuccess) throw RenovaceException(it.code, it.message)
    it
}
