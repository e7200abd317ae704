package app.client.domain.usecase

// The use cases the view models of ViewModelModule are built from; each is its own type, so Koin's get() finds it.
class VoiceInputUseCase
class SpeechToTextUseCase
class TextParseUseCase
class AnalyzeSpeechResultUseCase
class SaveTransactionUseCase
class GetCategoryEntityFlowUseCase
class GetTransactionFlowUseCase
class GetChartDataUseCase
