package app.selection

import app.media.MediaFragment

/** The grids' selection callbacks (MediaFragment.SelectionReceiver), which SelectionHelper drives. */
interface SelectionListener : MediaFragment.SelectionReceiver
