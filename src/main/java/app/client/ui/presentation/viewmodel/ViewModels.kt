/*
 * Declares three Android ViewModels that only hold, as read-only properties, the use cases handed
 * to their constructors, with no logic of their own. GetCategoryEntityFlowUseCase and
 * SaveTransactionUseCase each appear in two of them.
 */
package app.client.ui.presentation.viewmodel

import androidx.lifecycle.ViewModel
import app.client.domain.usecase.AnalyzeSpeechResultUseCase
import app.client.domain.usecase.GetCategoryEntityFlowUseCase
import app.client.domain.usecase.GetChartDataUseCase
import app.client.domain.usecase.GetTransactionFlowUseCase
import app.client.domain.usecase.SaveTransactionUseCase
import app.client.domain.usecase.SpeechToTextUseCase
import app.client.domain.usecase.TextParseUseCase
import app.client.domain.usecase.VoiceInputUseCase

/**
 * Takes the same three use cases as VoiceInputViewModel, in the same order.
 */
class SpeechInputViewModel(
    val voiceInputUseCase: VoiceInputUseCase,
    val speechToTextUseCase: SpeechToTextUseCase,
    val textParseUseCase: TextParseUseCase
) : ViewModel()

class AnalyzeSpeechResultViewModel(
    val analyzeSpeechResultUseCase: AnalyzeSpeechResultUseCase,
    val saveTransactionUseCase: SaveTransactionUseCase,
    val getCategoryEntityFlowUseCase: GetCategoryEntityFlowUseCase
) : ViewModel()

/**
 * Holds both the transaction flow and the save use case, so one model can read and store
 * transactions.
 */
class ChartViewModel(
    val getTransactionFlowUseCase: GetTransactionFlowUseCase,
    val getCategoryEntityFlowUseCase: GetCategoryEntityFlowUseCase,
    val getChartDataUseCase: GetChartDataUseCase,
    val saveTransactionUseCase: SaveTransactionUseCase
) : ViewModel()
