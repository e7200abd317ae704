/*
 * Checks the basic and science history stores with one set of steps, running each test body
 * against both through a table of function references. It also checks that the agreement flag is
 * stored and read back.
 */
package app.calculator.data.history.manager

import app.agreement.AgreementStore
import com.wx.calculator.saveworry.bean.History
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The basic and science history stores, and the agreement flag. */
@RunWith(RobolectricTestRunner::class)
class BaseHistoryStoresTest {

    /**
     * Binds one store's functions, so the test bodies stay the same for both stores.
     */
    private class Store(
        val add: (History) -> Unit,
        val remove: (History) -> Boolean,
        val clear: () -> Unit,
        val list: () -> List<History>,
        val byId: (String) -> History?
    )

    private val stores = listOf(
        Store(BasicHistoryManager::add, BasicHistoryManager::remove, BasicHistoryManager::clear,
            BasicHistoryManager::getList, BasicHistoryManager::getById),
        Store(ScienceHistoryManager::add, ScienceHistoryManager::remove, ScienceHistoryManager::clear,
            ScienceHistoryManager::getList, ScienceHistoryManager::getById)
    )

    /**
     * Builds an entry whose expression and result follow from the id: h(2) has "2+1", result "3"
     * and time 2000.
     */
    private fun h(id: Int, expr: String = "$id+1") =
        History().apply { this.id = id; expression = expr; result = "${id + 1}"; time = 1000L * id }

    private fun ids(s: Store) = s.list().map { it.id }

    @Test
    fun addKeepsOneCopyOfAnIdAndMovesItToTheEnd() {
        for (s in stores) {
            s.add(h(1)); s.add(h(2)); s.add(h(3))
            // Re-adding id 1 with a new expression replaces the old entry instead of adding a
            // second one: the order goes from 1,2,3 to 2,3,1.
            s.add(h(1, "9*9"))
            assertEquals(listOf(2, 3, 1), ids(s))
            // Lookup takes the id as a string; an unknown id gives null.
            assertEquals("9*9", s.byId("1")!!.expression)
            assertNull(s.byId("7"))
        }
        // The two stores keep apart: clearing one leaves the other.
        BasicHistoryManager.clear()
        // Index 1 is the science store.
        assertEquals(listOf(2, 3, 1), ids(stores[1]))
    }

    @Test
    fun removeAndClearReachTheStore() {
        for (s in stores) {
            s.add(h(1)); s.add(h(2))
            assertTrue(s.remove(h(1)))
            assertEquals(listOf(2), ids(s))
            // Removing the last entry must empty the store, not leave the old list behind.
            assertTrue(s.remove(h(2)))
            assertEquals(emptyList<Int>(), ids(s))
            assertNull(s.byId("2"))
            s.add(h(4)); s.clear()
            assertTrue(s.list().isEmpty())
        }
    }

    @Test
    fun agreementFlagStartsUnsetAndIsKept() {
        // Expects a fresh store in which nothing has been agreed yet.
        assertFalse(AgreementStore.isAgreed())
        AgreementStore.setAgreed(true)
        assertTrue(AgreementStore.isAgreed())
        AgreementStore.setAgreed(false)
        assertFalse(AgreementStore.isAgreed())
    }
}
