/*
 * A suspending step that grows two progress lists together and pushes each into its adapter.
 */
package app.jalratix

import app.adapter.ProgressIconAdapter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * 等待50ms后，两个列表各加一格并刷新对应的适配器
 */
 suspend fun DiagramUpdateTask(
 adapterA:ProgressIconAdapter,
listA:Ref.ObjectRef<ArrayList<Int>>,
adapterB:ProgressIconAdapter,
 listB:Ref.ObjectRef<ArrayList<Int>>,
) {
    // delay suspends the coroutine; if it is cancelled during the wait, neither list changes.
    delay(50)
    listA.element.add(1)
    adapterA.updateList(listA.element,true)
    listB.element.add(1)
    adapterB.updateList(listB.element,false)
}
