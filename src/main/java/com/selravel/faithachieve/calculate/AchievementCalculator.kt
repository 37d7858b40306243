/*
 * Fixes the order every calculator runs in: load, stop when there is no data, prepare, then
 * calculate and save. Later steps can therefore assume the data is not empty.
 */
package com.selravel.faithachieve.calculate

/**
 * 统一的成就计算器基类
 * 提供模板方法模式，统一计算流程
 */
abstract class AchievementCalculator {

    /**
     * 执行计算流程的模板方法
     */
    fun execute() {
        loadData()
        if (hasNoData()) return
        prepareData()
        calculateAndSave()
    }

    /**
     * 加载数据
     */
    abstract fun loadData()

    /**
     * 是否没有数据需要计算
     */
    abstract fun hasNoData(): Boolean

    /**
     * 准备数据（分组、排序等）
     */
    abstract fun prepareData()

    /**
     * 计算并保存成就
     */
    abstract fun calculateAndSave()
}
