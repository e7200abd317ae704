/*
 * Registers four view models as Koin singletons, with each constructor argument resolved by type
 * through get(). Because the object is a (Module) -> Unit, invoking it with a Module adds the
 * definitions, and each view model is created once on first request and then shared.
 */
package app.client.ui.presentation.di

import app.client.ui.presentation.viewmodel.AnalyzeSpeechResultViewModel
import app.client.ui.presentation.viewmodel.ChartViewModel
import app.client.ui.presentation.viewmodel.SpeechInputViewModel
import app.client.ui.presentation.viewmodel.voice.VoiceInputViewModel
import org.koin.core.module.Module

object ViewModelModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            // Each bare get() is resolved from the type of the constructor parameter in that
            // position, so the constructor's parameter list decides what gets injected.
            single {
                VoiceInputViewModel(
                    get(),
                    get(),
                    get()
                )
            }

            single {
                SpeechInputViewModel(
                    voiceInputUseCase = get(),
                    speechToTextUseCase = get(),
                    textParseUseCase = get()
                )
            }

            single {
                AnalyzeSpeechResultViewModel(
                    analyzeSpeechResultUseCase = get(),
                    saveTransactionUseCase = get(),
                    getCategoryEntityFlowUseCase = get()
                )
            }

            // Koin resolves these get() calls when the view model is first requested, so all four
            // dependencies must be defined in the container by then or creation fails.
            single {
                ChartViewModel(
                    get(),
                    get(),
                    get(),
                    get()
                )
            }

        }
    }
}
