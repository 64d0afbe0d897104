package com.mivelio.wory.ui.main.home.timeline.model

// marker interface for different timeline items
interface TimelineListItemMarker
