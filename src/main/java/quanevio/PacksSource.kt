package quanevio

import calsato.domain.LastOpenSenseTabRepository

/** The pack names that the tab history keeps. */
typealias PacksSource = LastOpenSenseTabRepository
