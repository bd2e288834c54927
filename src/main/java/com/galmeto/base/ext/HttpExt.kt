package com.galmeto.base.ext

import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.quararen.renovace2.RenovaceException
import io.reactivex.Observable

/*
 * The answer filters. A service may declare its data nullable or not; the filters take both and
 * give the type the caller asks for.
 */

/** The answer's data; an answer that is not a success arrives as a RenovaceException. */
@Suppress("UNCHECKED_CAST")
fun <T> Observable<out CommonParseModel<out T?>>.filterHttpCode(): Observable<T> =
    onlyFilterHttpCode<T>().map { it.data as T }

/** The whole answer, when it is a success; otherwise a RenovaceException. */
@Suppress("UNCHECKED_CAST")
fun <T> Observable<out CommonParseModel<out T?>>.onlyFilterHttpCode(): Observable<CommonParseModel<T>> = map {
    if (!it.isSuccess) throw RenovaceException(it.code, it.message)
    it as CommonParseModel<T>
}

/** The answer's items; an answer that is not a success arrives as a RenovaceException. */
fun <T> Observable<out CommonListResult<out T?>>.listFilterHttpCode(): Observable<List<T>> =
    listOnlyFilterHttpCode<T>().map { it.data ?: emptyList() }

/** The whole list answer, when it is a success; otherwise a RenovaceException. */
@Suppress("UNCHECKED_CAST")
fun <T> Observable<out CommonListResult<out T?>>.listOnlyFilterHttpCode(): Observable<CommonListResult<T>> = map {
    if (!it.isSuccess) throw RenovaceException(it.code, it.message)
    it as CommonListResult<T>
}
