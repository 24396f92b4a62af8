/*
 * One topic of a library: its header, fields and previous/next links as TopicItems, computed by
 * the FieldDataMediator. Inputs from the field rows (keypad keys, dates, lists, units, precision)
 * go into the touched field, which is recomputed with its dependents and kept as the topic's
 * field state. Opened from a tape, the topic shows the tape's values and is not editable.
 */
package com.zenvavo.calcreader.viewmodel

import android.app.Application
import android.content.Context
import android.webkit.WebViewClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zenvavo.calcreader.InputMode
import com.zenvavo.calcreader.InputType
import com.zenvavo.calcreader.KeypadKey
import com.zenvavo.calcreader.data.database.library.DatabaseUnit
import com.zenvavo.calcreader.data.database.settings.DatabaseFavoriteTopic
import com.zenvavo.calcreader.data.database.library.DatabaseTopicGlobalIndex
import com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.data.domain.util.Date
import com.zenvavo.calcreader.data.domain.util.DateTime
import com.zenvavo.calcreader.data.domain.util.Time
import com.zenvavo.calcreader.data.domain.util.TopicItem
import com.zenvavo.calcreader.service.ServiceLocator
import com.zenvavo.calcreader.ui.adapter.TopicAdapter
import com.zenvavo.calcreader.util.filenameFromComponents
import com.zenvavo.calcreader.util.library.field.FieldDataMediator
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TopicViewModel(
    private val application: Application,
    private val libraryPath: String,
    val id: Long,
    private val tapeId: Long?
) : ViewModel() {

    private val repository = ServiceLocator.getLibraryManager(application, libraryPath).repository

    val libraryData = repository.getLibraryData()

    val webViewClient = WebViewClient()

    // Favourites and tapes belong to calc topics, and not to a topic shown from a tape
    val editable = tapeId == null && runBlocking { repository.isSavableTopic(id) }

    var selectedText = ""

    private val _topicItemList = MutableLiveData<List<TopicItem>>()
    val topicItemList: LiveData<List<TopicItem>> get() = _topicItemList

    private val _favorite = MutableLiveData<Boolean>()
    val favorite: LiveData<Boolean> get() = _favorite

    private val _savable = MutableLiveData<Boolean>()
    val savable: LiveData<Boolean> get() = _savable

    private val _showTapeSaved = MutableLiveData<String>()
    val showTapeSaved: LiveData<String> get() = _showTapeSaved

    private val _scrollToFieldPosition = MutableLiveData<Int>()
    val scrollToFieldPosition: LiveData<Int> get() = _scrollToFieldPosition

    private val _navigateBack = MutableLiveData<Boolean>()
    val navigateBack: LiveData<Boolean> get() = _navigateBack

    private val _navigateToURL = MutableLiveData<String>()
    val navigateToURL: LiveData<String> get() = _navigateToURL

    private val _navigateToTopic = MutableLiveData<Long>()
    val navigateToTopic: LiveData<Long> get() = _navigateToTopic

    private val _navigateToFragment = MutableLiveData<Int>()
    val navigateToFragment: LiveData<Int> get() = _navigateToFragment

    // Posted once an input and its dependents are computed; text rows show their HTML only when bound
    private val _fieldsComputed = MutableLiveData<Unit>()
    val fieldsComputed: LiveData<Unit> get() = _fieldsComputed

    private var topicWithChapter: DatabaseTopicWithChapter? = null

    // Ready once the topic's fields are computed; inputs wait for it
    val mediator: Deferred<FieldDataMediator> = viewModelScope.async(Dispatchers.Default) {
        val topic = repository.getTopicWithChapter(id).also { topicWithChapter = it }
        val fields = repository.getAllFieldsFromTopicAsMap(id)
        val states = tapeId?.let { repository.getAllTapeFieldStatesFromTapeAsMap(it) }
            ?: repository.getAllLibraryFieldStatesFromTopicAsMap(id)
        val mediator = FieldDataMediator(application, libraryPath, fields.toMutableMap(), states.toMutableMap(),
            repository.getAllUnitTypesWithUnitsAsMap())
        mediator.initValues()

        val index: DatabaseTopicGlobalIndex? = repository.getTopicGlobalIndex(id)
        val adjacent = index?.let {
            TopicItem.AdjacentTopics(adjacentTopic(it.position - 1), adjacentTopic(it.position + 1))
        }
        _favorite.postValue(repository.isFavoriteTopic(id))
        _savable.postValue(fields.values.any { it.savable })
        _topicItemList.postValue(listOf(TopicItem.Topic(topic)) +
            mediator.fieldDataMap.values.map { it.field }.filter { !it.hidden }.map { TopicItem.Field(it) } +
            listOfNotNull(adjacent))
        mediator
    }

    private suspend fun adjacentTopic(position: Int): DatabaseTopicWithChapter? {
        val index: DatabaseTopicGlobalIndex? = repository.getTopicGlobalIndexByPosition(position)
        return index?.let { repository.getTopicWithChapter(it.topicId) }
    }

    fun setIsFavorite(favorite: Boolean) {
        viewModelScope.launch {
            if (favorite) {
                repository.addFavoriteTopic(DatabaseFavoriteTopic(id))
            } else {
                repository.removeFavoriteTopic(DatabaseFavoriteTopic(id))
            }
            _favorite.value = repository.isFavoriteTopic(id)
        }
    }

    fun addTape() {
        viewModelScope.launch {
            mediator.await().addTape(id, topicWithChapter?.topic?.title.orEmpty())
            _showTapeSaved.value = "Saved to tape"
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun topicFilename(context: Context) =
        filenameFromComponents(listOf(libraryData.name, topicWithChapter?.topic?.title.orEmpty()))

    private val inputMutex = Mutex()

    // Recomputes the field, keeps its state and recomputes the fields that depend on it; inputs
    // are taken one at a time, in the order given
    private fun input(field: DomainField.AbstractInput, change: () -> Unit) {
        viewModelScope.launch {
            val mediator = mediator.await()
            inputMutex.withLock {
                change()
                mediator.onInput(field, updateFieldState = tapeId == null)
                _fieldsComputed.postValue(Unit)
            }
        }
    }

    val fieldClickListener = object : TopicAdapter.ClickListener {
        override fun pressedBack() = _navigateBack.postValue(true)

        // Opens the field's input, closing any other; typing then starts afresh
        override fun pressedField(position: Int, field: DomainField.AbstractInput) {
            val selected = field.selected.get() != true
            _topicItemList.value?.forEach { item ->
                ((item as? TopicItem.Field)?.field as? DomainField.AbstractInput)?.let {
                    it.keypadInput?.active = false
                    if (it.selected.get() == true) it.selected.set(false)
                }
            }
            field.selected.set(selected)
            if (selected) _scrollToFieldPosition.value = position
        }

        override fun pressedFragment(id: Int) = _navigateToFragment.postValue(id)

        override fun pressedTopic(id: Long) = _navigateToTopic.postValue(id)

        override fun pressedURL(url: String) = _navigateToURL.postValue(url)
    }

    val fieldInputListener = object : TopicAdapter.InputListener {
        override fun pressedKeypadKey(field: DomainField.AbstractInput, key: KeypadKey) = input(field) {
            field.keypadInput?.apply {
                if (!active) inputList.clear()
                active = true
                inputList.add(key)
            }
        }

        override fun pressedDate(field: DomainField.AbstractInput, date: Date) = input(field) {
            val dateTime = DateTime(date, field.dateTime?.time ?: Time())
            field.dateTime = dateTime
            field.value = dateTime.timeInSeconds.toString()
        }

        override fun pressedTime(field: DomainField.AbstractInput, time: Time) = input(field) {
            val dateTime = DateTime(field.dateTime?.date ?: Date.now(), time)
            field.dateTime = dateTime
            field.value = dateTime.timeInSeconds.toString()
        }

        override fun pressedFractionDigits(field: DomainField.AbstractInput, fractionDigits: Int) = input(field) {
            field.fractionDigits.set(fractionDigits)
        }

        override fun pressedInputMode(field: DomainField.AbstractInput, inputMode: InputMode) {
            field.inputMode.set(inputMode)
        }

        // A single-selection list takes the pressed item; a multi-selection list toggles it
        override fun pressedListItem(field: DomainField.AbstractInput, key: String) = input(field) {
            val selections = field.listSelections.get().orEmpty()
            field.listSelections.set(
                if (field.inputType.get() == InputType.MultiSelectionList) {
                    if (key in selections) selections - key else selections + key
                } else {
                    setOf(key)
                }
            )
        }

        override fun pressedUnit(field: DomainField.AbstractInput, unit: DatabaseUnit) = input(field) {
            field.unit.set(unit)
        }
    }

    class Factory(
        private val application: Application,
        private val libraryPath: String,
        private val id: Long,
        private val tapeId: Long?
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(TopicViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return TopicViewModel(application, libraryPath, id, tapeId?.takeIf { it > 0 }) as T
            }
            throw IllegalArgumentException()
        }
    }
}
