/*
 * A ViewModel holding the same three use cases as SpeechInputViewModel, in the same order, with no
 * logic.
 */
package app.client.ui.presentation.viewmodel.voice

import androidx.lifecycle.ViewModel
import app.client.domain.usecase.SpeechToTextUseCase
import app.client.domain.usecase.TextParseUseCase
import app.client.domain.usecase.VoiceInputUseCase

class VoiceInputViewModel(
    val voiceInputUseCase: VoiceInputUseCase,
    val speechToTextUseCase: SpeechToTextUseCase,
    val textParseUseCase: TextParseUseCase
) : ViewModel()
