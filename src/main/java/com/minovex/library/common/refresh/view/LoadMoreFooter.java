/*
 * Empty generic base that BaseRecyclerFragment footers extend.
 */
package com.minovex.library.common.refresh.view;

public abstract class LoadMoreFooter<MODEL> {
}
