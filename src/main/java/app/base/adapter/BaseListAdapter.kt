/*
 * Lets this package use BaseQuickAdapter as BaseListAdapter, with the same item and holder type
 * parameters.
 */
package app.base.adapter

typealias BaseListAdapter<T, VH> = com.chad.library.adapter.base.BaseQuickAdapter<T, VH>
