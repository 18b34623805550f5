package com.sybeto.vpn.ui.screen.main

import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText

// The big round button: clickable, an icon without a label, and no text inside.
fun SemanticsNodeInteractionsProvider.mainButton() = onNode(useUnmergedTree = true, matcher =
    hasClickAction() and hasAnyDescendant(hasContentDescription("")) and !hasAnyDescendant(hasText("", substring = true)),
)
