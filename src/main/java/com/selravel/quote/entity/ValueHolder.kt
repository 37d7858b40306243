/*
 * Generic search list item that passes a type code, and optionally a value, straight to the
 * matching SearchItem constructor.
 */
package com.selravel.quote.entity

import app.common.search.ui.adapter.item.SearchItem

class ValueHolder<T> : SearchItem<T> {

    constructor(type: Int) : super(type)

    constructor(value: T, type: Int) : super(value, type)

    companion object{

    }
}
